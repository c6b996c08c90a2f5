/*
 * Loads one native ad through the vivo SDK and shows it as a full-screen splash inside the host
 * root view. startRequestAd reads two ids from the platform config and starts the SDK load. The
 * listener takes the first response, picks its large image or falls back to its icon, and
 * downloads that bitmap with Volley. Only after the bitmap arrives does the adapter report
 * success; initView then builds picture, title, description, action button, gradient background,
 * ad label and an optional skip button whose countdown timer closes the splash. Every async
 * callback checks isTimeOut and the Activity state first, so late results are dropped silently.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUSplashCoreListener;
import com.jh.utils.DAULogger;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;
import com.weltaria.game.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash adapter that draws its own layout from native ad data instead of using an SDK-rendered
 * splash view; the base class supplies ctx, rootView, the configs, isTimeOut and the notify
 * callbacks.
 */
public class VivoNativeSplashAdapter extends DAUSplashAdapter {

    public static final int ADPLAT_ID = 634;
    /**
     * Rebuilt by log() on every call from the configured platId, so logged prefixes follow the
     * config rather than this constant.
     */
    private static String TAG = ADPLAT_ID + "------Vivo Native Splash ";

    /**
     * Kept so onFinishClearCache can cancel a download that is still pending.
     */
    private ImageRequest mImgRequest;
    /**
     * Screen coordinates of the last ACTION_UP on the picture, forwarded to the SDK on click; they
     * stay 0 until the picture is touched.
     */
    private int mRawX;
    private int mRawY;
    /**
     * Assigned in startRequestAd before the load starts, because onADLoaded queues the image
     * request on it.
     */
    private VolleySingleton singleton;
    // 是否使用图标代替大图
    private boolean isVivoIcon = false;

    private Size picSize;
    /**
     * First response of the last successful load; click handlers and exposure reporting check it
     * for null because onFinishClearCache clears it.
     */
    private NativeResponse nativeData;

    /**
     * Container added to rootView by initView; closeAd does nothing while it is still null, i.e.
     * before the ad was drawn.
     */
    private RelativeLayout splashRootView = null;

    /**
     * Seconds left on the skip countdown; reset from showMaxTime at each request and decremented
     * once per timer tick.
     */
    private int timeNumber = 5;

    private TextView tv_countDown;

    private Timer timer;

    public VivoNativeSplashAdapter(ViewGroup rootView, Context context, DAUSplashConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUSplashCoreListener adListener) {
        super(rootView, context, adzConfig, adPlatConfig, adListener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Reloaded here so each new request starts a full countdown rather than continuing from a
        // previous one.
        timeNumber = (int) ((DAUSplashConfig) adzConfig).showMaxTime;
        String mediaId = "";
        String splashId = "";
        // adIdVals must hold at least "mediaId,splashId"; e.g. "a,b" gives mediaId "a" and
        // splashId "b", while "a" alone gives one element and the request is refused. Entries
        // after the second are ignored.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length >= 2) {
            mediaId = ids[0];
            splashId = ids[1];
        } else {
            return false;
        }
        log(" appid : " + mediaId);
        log(" pid : " + splashId);

        // An empty part such as in ",b" is refused too; mediaId is only checked and logged, while
        // splashId alone goes to the SDK builder.
        if (TextUtils.isEmpty(mediaId) || TextUtils.isEmpty(splashId)) {
            return false;
        }
        if (null != ctx && !((Activity) ctx).isFinishing()) {
            singleton = VolleySingleton.getInstance(UserApp.curApp());

            try {
                NativeAdParams.Builder builder = new NativeAdParams.Builder(splashId);
                // The SDK object gets the Activity, the parameters and mNativeAdListener; results
                // arrive later through that listener.
                WeakReference<VivoNativeAd> mNativeAd = new WeakReference<>(new VivoNativeAd((Activity) ctx, builder.build(), mNativeAdListener));
                mNativeAd.get().loadAd();
            } catch (Exception e) {
                log("Exception e : " + e);
                return false;
            }
        } else {
            return false;
        }
        // true only means the load was started; success or failure is reported later from the
        // listener or the image callbacks.
        return true;
    }


    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            // After a timeout or once the Activity is finishing, the result is ignored without any
            // notify call.
            if (!isTimeOut && null != ctx && !((Activity) ctx).isFinishing()) {
                log(" 请求成功  ");
                if (list == null || list.size() == 0) {
                    log(" request failed");
                    notifyRequestAdFail(TAG + " request failed");
                    return;
                }
                // Only the first response is used; any others in the list are discarded.
                nativeData = list.get(0);
                String imgUrl = null;
                if (nativeData != null) {
                    imgUrl = nativeData.getImgUrl();
                }
                log(" request success getImgUrl : " + nativeData.getImgUrl());
                log(" request success getIconUrl : " + nativeData.getIconUrl());
                // Reset on each load so an icon fallback from an earlier response does not carry
                // over into the sizing below.
                isVivoIcon = false;

                // No large image: switch to the icon URL and mark isVivoIcon, which makes
                // getPictureParams use a small square instead of a wide picture.
                if (TextUtils.isEmpty(imgUrl)) {
                    isVivoIcon = true;
                    imgUrl = null;
                    if (nativeData != null) {

                        imgUrl = nativeData.getIconUrl();
                    }
                }
                if (TextUtils.isEmpty(imgUrl)) {
                    log(" imgUrl 为空");
                    notifyRequestAdFail(TAG + " request failed");
                    return;
                }

                // Volley treats max width and height of 0 as no downscaling; RGB_565 drops alpha
                // and uses two bytes per pixel. Success is reported only once the bitmap has
                // loaded, and the layout is built right after.
                mImgRequest = new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (isTimeOut || null == ctx || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        log(" 网络图片请求成功 ctx ： " + ctx);
                        notifyRequestAdSuccess();
                        initView(bitmap);
                    }
                }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (isTimeOut || null == ctx || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        log(" 网络图片请求失败");
                        notifyRequestAdFail(TAG + " 网络图片请求失败");
                    }
                });
                singleton.addToRequestQueue(mImgRequest);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            if (isTimeOut || null == ctx || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" onADError paramAdError : " + adError.toString());
            notifyRequestAdFail(adError.getErrorMsg());
        }

    };

    /**
     * Builds the splash layout from the downloaded bitmap; must run on the UI thread, which
     * Volley's response delivery provides.
     */
    private void initView(Bitmap bitmap) {


        if (null != ctx && !((Activity) ctx).isFinishing()) {
            this.splashRootView = new RelativeLayout(ctx);
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The container fills the whole root view, so it covers whatever the host shows
            // underneath.
            rootView.addView(this.splashRootView, rootParams);

            // 动态设置图片样式
            picSize = getPictureParams(ctx, bitmap, !isVivoIcon);
            //创建图片
            final ImageView vivoPicView = new ImageView(ctx);
            // Ids 1 and 2 are the anchors used by the BELOW rules for the title and description.
            vivoPicView.setId(1);
            vivoPicView.setScaleType(ImageView.ScaleType.FIT_XY);
            vivoPicView.setImageBitmap(bitmap);
            // Only records the tap position; returning false lets the click listener below still
            // fire.
            vivoPicView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    log(" vivoPicView onTouch ");
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mRawX = (int) event.getRawX();
                        mRawY = (int) event.getRawY();
                    }
                    return false;
                }
            });
            vivoPicView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    log(" vivoPicView onClick ");
                    if (nativeData != null) {
                        // The SDK gets the clicked view plus the recorded tap coordinates, then
                        // the mediation layer is told about the click.
                        nativeData.onClicked(v, mRawX, mRawY);
                        log("vivoPicView onClick mRawX : " + mRawX + "  mRawY : " + mRawY);
                    }

                    notifyClickAd();
                }
            });

            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full display height in pixels, used for the picture's top offset.
            float height = dm.heightPixels;

            RelativeLayout.LayoutParams picParams = new RelativeLayout.LayoutParams(picSize.width, picSize.height);
            picParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // The picture sits a quarter of the screen height from the top in either case, e.g.
            // 480 px on a 1920 px tall display.
            if (isVivoIcon) {
                picParams.setMargins(0, (int) (height / 4f), 0, 0);
            } else {
                picParams.setMargins(0, (int) (height / 4f), 0, 0);
            }
            if (null != splashRootView) {
                splashRootView.addView(vivoPicView, picParams); // 图片添加到容器
            }

            // 动态创建一个TextView，显示在vivoPicView下方
            final TextView titleTv = new TextView(ctx);
            titleTv.setId(2);
            titleTv.setText(nativeData != null ? nativeData.getTitle() : "");
            titleTv.setTextSize(24);
            titleTv.setTextColor(Color.WHITE);
            // 创建RelativeLayout.LayoutParams，设置宽高
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 在parent中居中
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // titleTv在vivoPicView下方
            titleParams.addRule(RelativeLayout.BELOW, vivoPicView.getId());
            // Margins are raw pixels, not dp, so the gaps look smaller on dense screens.
            titleParams.setMargins(0, 30, 0, 20); // 左，上，右，下
            if (null != splashRootView) {
                splashRootView.addView(titleTv, titleParams);
            }

            // 动态创建一个TextView，显示在titleTv下方，并且水平居中
            final TextView descTv = new TextView(ctx);
            descTv.setText(nativeData != null ? nativeData.getDesc() : "");
            descTv.setTextSize(14);
            descTv.setTextColor(Color.WHITE);
            // 创建RelativeLayout.LayoutParams，设置宽高
            RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 水平居中
            descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // descTv在该TextView下方
            descParams.addRule(RelativeLayout.BELOW, titleTv.getId());
            if (null != splashRootView) {
                splashRootView.addView(descTv, descParams);
            }

            // 创建按钮
            final Button action = new Button(ctx);
            // The button has no touch listener, so the coordinates sent here are whatever the last
            // touch on the picture left, or 0.
            action.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    log(" action onClick ");
                    if (nativeData != null) {
                        nativeData.onClicked(action, mRawX, mRawY);

                        log("action onClick mRawX : " + mRawX + "  mRawY : " + mRawY);
                    }
                    notifyClickAd();
                }
            });
            RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpBtn.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Pinned to the bottom with a 100 px gap, independent of the picture and text above.
            lpBtn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lpBtn.setMargins(0, 0, 0, 100);

            // Resolved by reflection from the host package's R class; getIdByName yields -1 when
            // the resource or class cannot be found.
            int id = getIdByName(ctx, "drawable", "btn_action");
            if (null != ctx && !((Activity) ctx).isFinishing()) {
                action.setBackgroundDrawable(ctx.getResources().getDrawable(id));
                if (null != splashRootView) {
                    splashRootView.addView(action, lpBtn);
                }

                // Four palettes of three colour stops each; one is picked at random for the
                // background gradient.
                int[] SCOLOR = new int[]{
                        Color.rgb(251, 127, 127), Color.rgb(251, 87, 87), Color.rgb(249, 56, 56)
                };
                int[] BCOLOR = new int[]{
                        Color.rgb(68, 151, 243), Color.rgb(49, 124, 217), Color.rgb(35, 101, 195)
                };
                int[] OCOLOR = new int[]{
                        Color.rgb(255, 129, 9), Color.rgb(254, 116, 25), Color.rgb(253, 106, 36)
                };
                int[] RCOLOR = new int[]{
                        Color.rgb(102, 205, 152), Color.rgb(78, 193, 139), Color.rgb(60, 185, 129)
                };
                int[] tempColor = SCOLOR;
                final Random random = new Random();
                // 随机选择背景渐变色（1~4）
                int d = random.nextInt(4) + 1;
                switch (d) {
                    case 1:
                        tempColor = SCOLOR;
                        break;
                    case 2:
                        tempColor = BCOLOR;
                        break;
                    case 3:
                        tempColor = OCOLOR;
                        break;
                    case 4:
                        tempColor = RCOLOR;
                        break;
                    default:
                        break;
                }

                log(" d : " + d);

                // Colour stops run from top to bottom in array order, lightest first in each
                // palette.
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, tempColor);

                if (null != splashRootView) {
                    splashRootView.setBackgroundDrawable(gd);
                }

                // Only a value of 1 adds the skip button; otherwise no countdown starts and
                // closeAd is never reached from this class.
                if (((DAUSplashConfig)adzConfig).skipBtn == 1) {
                    showSkipButton();
                }


                if (null != ctx && !((Activity) ctx).isFinishing()) {
                    final TextView tvAdSign = new TextView(ctx);
                    tvAdSign.setBackgroundColor(Color.argb(180, 30, 30, 30));
                    tvAdSign.setTextColor(Color.WHITE);
                    tvAdSign.setTextSize(9);
                    tvAdSign.setText("广告");
                    RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The label goes top-left in landscape and bottom-left in portrait; for other
                    // orientation values only the left rule applies.
                    int ori = ctx.getResources().getConfiguration().orientation;
                    rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        rp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    }
                    rp.setMargins(2, 0, 2, 0);
                    if (null != splashRootView) {
                        splashRootView.addView(tvAdSign, rp);
                    }
                    // Show and exposure are reported only after every view has been added to the
                    // container.
                    notifyShowAd();

                    if (nativeData != null) {
                        nativeData.onExposured(splashRootView);
                    }
                }

            }
        }
    }

    /**
     * Adds a top-right skip badge showing the countdown and a skip label, and starts the timer
     * that closes the splash when the count reaches 0.
     */
    private void showSkipButton() {
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        tv_countDown = new TextView(ctx);

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Scale factor from dp to px, used for the touch area and its margins.
        float density = metrics.density;

        Drawable drawable = ctx.getResources().getDrawable(R.drawable.ic_ad_skip);

        RelativeLayout rllyImg = new RelativeLayout(ctx);
        rllyImg.setBackgroundDrawable(drawable);
        rllyImg.setPadding(0, 0, 0, 0);

        int imgw = drawable.getIntrinsicWidth();
        int imgh = drawable.getIntrinsicHeight();

        RelativeLayout.LayoutParams rllyImgLp = new RelativeLayout.LayoutParams(imgw, imgh);
        rllyImgLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        RelativeLayout clickLlyt = new RelativeLayout(ctx);
        clickLlyt.setOnClickListener(closeClick);
        // The tap area is larger than the badge: e.g. density 2 with a 60x30 px badge gives
        // 100x110 px, with the badge centred inside.
        RelativeLayout.LayoutParams clickLp = new RelativeLayout.LayoutParams((int) (imgw + 20 * density), (int) (imgh + 40 * density));
        clickLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        clickLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);


        clickLlyt.addView(rllyImg, rllyImgLp);
        clickLp.setMargins(0, (int) (10 * density), (int) (20 * density), 0);
        if (null != splashRootView) {
            splashRootView.addView(clickLlyt, clickLp);
        }

        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        tlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // 15% of the badge width, e.g. 15 px for a 100 px badge, used as the left inset of the
        // number and the right inset of the skip label.
        int tvLeftMargin = (int) (0.15f * imgw);
        tlp.setMargins(tvLeftMargin, 0, 0, 0);

        // Shows the full count before the first tick.
        tv_countDown.setText(Integer.toString(timeNumber));
        tv_countDown.setTextSize(16);
        rllyImg.addView(tv_countDown, tlp);


        RelativeLayout.LayoutParams closelp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        closelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closelp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        closelp.setMargins(0, 0, tvLeftMargin, 0);

        // First tick after one second, then every second; ticks run on the timer thread, so the
        // text change is posted to the UI thread. Starting from 5 the label shows 4, 3, 2, 1, 0
        // and the splash closes after about five seconds.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (null == ctx || ((Activity) ctx).isFinishing()) {
                    return;
                }
                ((Activity) ctx).runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                    timeNumber--;
                    if (tv_countDown == null) {
                        return;
                    }
                    tv_countDown.setText(String.valueOf(timeNumber));
                    if (timeNumber <= 0) {
                        // Cancelling here stops further ticks from calling closeAd a second time.
                        timer.cancel();
                        closeAd();
                        }
                    }
                });
            }
        }, 1000, 1000);

        TextView closeTv = new TextView(ctx);
        closeTv.getPaint().setFakeBoldText(true);
        closeTv.setText("跳过");
        closeTv.setTextSize(16);
        closeTv.setTextColor(Color.WHITE);
        rllyImg.addView(closeTv, closelp);
        // The label and the enlarged tap area share closeClick, so tapping either closes the
        // splash.
        closeTv.setOnClickListener(closeClick);
    }

    private View.OnClickListener closeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            log(" tv_skip onClick");
            closeAd();

        }
    };

    /**
     * Removes the splash from rootView and reports the close; it does nothing if the Activity is
     * gone or the layout was never built.
     */
    private void closeAd() {

        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        if (null == splashRootView) {
            return;
        }

        // Stops the countdown so a later tick cannot close the splash again.
        timer.cancel();
        rootView.removeView(splashRootView);
        log(" 关闭广告");
        notifyCloseAd();

    }


    /**
     * Looks up a resource id by reflection: lists the nested classes of <package>.R, matches the
     * part after '$' (e.g. "drawable" from "R$drawable") and reads the static field by name. Any
     * failure is logged and leaves -1.
     */
    public static int getIdByName(Context context, String className, String name) {
        int id = -1;
        try {
            String packageName = context.getPackageName();
            Class[] classez = Class.forName(packageName + ".R").getClasses();
            Class desireClass = null;
            for (int i = 0; i < classez.length; i++) {
                if (classez[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classez[i];
                    break;
                }
            }
            if (desireClass != null)
                id = desireClass.getField(name).getInt(desireClass);
        } catch (Exception e) {
            DAULogger.LogDByDebug(name + " is not exits");
        }
        return id;
    }



    // 动态适配图片大小
    private Size getPictureParams(Context context, Bitmap bitmap, boolean isBig) {

        // 获取屏幕宽高
        int screenWidth = BaseActivityHelper.getScreenWidth(context);
        int screenHeight = BaseActivityHelper.getScreenHeight(context);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int picHeight = 0;
        int picWidth = 0;
        // Large images take 80% of the screen width and keep their aspect ratio: screen 1080,
        // bitmap 600x300 gives scale 1.44 and 864x432. Icons become a square a quarter of the
        // screen width, e.g. 270x270.
        if (isBig) {
            // 大图默认按照标准填充
            float tempScale = ((screenWidth * 0.8f) / bitmapWidth);
            picWidth = (int) (tempScale * bitmapWidth);
            picHeight = (int) (tempScale * bitmapHeight);
        } else {
            // 小图默认按照正方形
            picWidth = picHeight = (int) (screenWidth * 0.25f);
        }

        Size size = new Size();
        size.width = picWidth;
        size.height = picHeight;
        return size;
    }

    /**
     * Detaches and empties the splash container, cancels the pending image request and the timer,
     * and drops the response and countdown view so later callbacks find nothing to act on.
     */
    @Override
    public void onFinishClearCache() {

        if (splashRootView != null) {
            splashRootView.removeAllViews();
            ViewGroup parent = (ViewGroup) splashRootView.getParent();
            if (parent != null) {
                parent.removeView(splashRootView);
            }

        }
        log(" onFinishClearCache mImgRequest ： " + mImgRequest);

        if (mImgRequest != null) {
            mImgRequest.cancel();
        }
        if (nativeData != null) {
            nativeData = null;
        }

        if (tv_countDown != null) {
            tv_countDown = null;
        }
        if (timer != null) {
            timer.cancel();
        }

    }


    @Override
    public void requestTimeOut() {

        log(" requestTimeOut");
        finish();
    }

    /**
     * Plain width and height holder in pixels, filled by getPictureParams.
     */
    class Size {

        public int width;
        public int height;
    }


    private void log(String content) {
        // Rebuilt from platId on each call, so every log line carries the configured platform id.
        TAG = adPlatConfig.platId + "------Vivo Native Splash ";
        DAULogger.LogDByDebug(TAG + content);
    }

    /**
     * Only logs and delegates to the base class.
     */
    @Override
    public void onResume() {
        log(" onResume");
        super.onResume();

    }

}
