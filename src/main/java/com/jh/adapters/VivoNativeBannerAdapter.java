/*
 * Fetches one native ad through the Vivo ad SDK and draws it as a hand-built banner: a white panel
 * with an optional icon, a title and/or description, and an ad label. startRequestAd checks the
 * ids, the activity and the SDK manager's banner pacing, measures screen density, creates a fresh
 * root layout and starts an asynchronous load. The listener keeps the first returned ad,
 * optionally downloads its icon through Volley, reports success and then calls initBannerView.
 * Every async callback returns early once isTimeOut is set or the activity is finishing. Touch
 * coordinates recorded on finger-up are passed to the SDK when the banner is clicked.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;
import com.jh.utils.DAULogger;
import com.weltaria.common.UserApp;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.lang.ref.WeakReference;
import java.util.List;

public class VivoNativeBannerAdapter extends DAUBannerAdapter {
    /**
     * Used only to seed TAG; log rebuilds TAG from adPlatConfig.platId on every call.
     */
    public static final int ADPLAT_ID = 634;
    /**
     * Static, so it is shared by all instances and overwritten by whichever instance logs last.
     */
    private static String TAG = ADPLAT_ID + "------Vivo Native Banner";
    /**
     * Raw screen coordinates of the last finger-up on the banner, filled by the touch listener and
     * handed to onClicked.
     */
    private int mRawX, mRawY;
    private RelativeLayout bannerRootView = null;
    /**
     * First ad of the latest successful load; read by initBannerView and by the click handler.
     */
    private NativeResponse nativeData;
    private VolleySingleton singleton;
    /**
     * Stays zero until startRequestAd measures it; all banner heights scale from it.
     */
    private float density = 0;


    public VivoNativeBannerAdapter(ViewGroup bannerContainer, Context context, DAUBannerConfig adsBannerConfig,
                                   DAUAdPlatDistribConfig adPlatConfig,
                                   DAUBannerCoreListener daucoreListener) {
        super(bannerContainer, context, adsBannerConfig, adPlatConfig, daucoreListener);

    }


    @Override
    public boolean startRequestAd() {
        log("广告开始");

        // adIdVals must read "appId,slotId"; fewer than two parts fails at once and any extra
        // parts are ignored. Only slotId reaches the SDK builder, appId is just logged and checked
        // for emptiness.
        String[] adsValue = adPlatConfig.adIdVals.split(",");
        if (adsValue.length < 2){
            return false;
        }

        String appId = adsValue[0];
        String slotId = adsValue[1];
        log(" appid : " + appId);
        log(" pid : " + slotId);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            return false;
        }

        // ctx must be an Activity, because it is cast here and passed to VivoNativeAd; the same
        // cast recurs in every callback guard.
        if (ctx == null || ((Activity)ctx).isFinishing()){
            return false;
        }

        long curTime = System.currentTimeMillis();
        // Pacing gate keyed on the current time; a refusal fails the request before any SDK call
        // is made.
        if (!VivoAdSdkManager.getInstance().canShowBanner(curTime)){
            return false;
        }

        // Volley queue from the application object, used later only for the icon download.
        singleton = VolleySingleton.getInstance(UserApp.curApp());

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        density =  dm.density;
        // A new root per request, so views from an earlier request are not reused.
        bannerRootView = new RelativeLayout(ctx);
        try {

            /**
             * 创建一个参数类
             */
            NativeAdParams.Builder builder = new NativeAdParams.Builder(slotId);

            /**
             * 创建一个NativeAd对象
             */
            WeakReference<VivoNativeAd> weakReferenceVivoNativeAd = new WeakReference<>(new VivoNativeAd((Activity) ctx, builder.build(), mNativeAdListener));
            VivoNativeAd vivoNativeAd = weakReferenceVivoNativeAd.get();

            /**
             * 发起广告请求
             */
            vivoNativeAd.loadAd();
        } catch (Exception e){
            log("Exception e : " + e);
            return false;
        }


        // True only means the load was started; success or failure is reported later through the
        // notify methods.
        return  true;
    }

    /**
     * 创建原生监听器
     */
    private NativeAdListener mNativeAdListener = new NativeAdListener() {

        @Override
        public void onADLoaded(final List<NativeResponse> data) {
            // A response that arrives after timeout or after the activity is closing is dropped
            // without notifying anything.
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()) {
                return;
            }

            log(" 请求成功  ");
            if (data == null || data.size() == 0) {
                log(" request failed");
                notifyRequestAdFail(TAG + " request failed");
                return;
            } else {
                log(" request success");
                // Only the first ad is used even if the SDK returns several.
                nativeData = data.get(0);

                String imgUrl = nativeData.getImgUrl();
                log(" request success getImgUrl : " + imgUrl);

                String title = nativeData.getTitle();
                log(" request success title : " + title);

                String desc = nativeData.getDesc();
                log(" request success desc : " + desc);

                String url = nativeData.getIconUrl();
                log(" request success url : " + url);

                // The banner needs at least a title or a description; an ad with only an image is
                // rejected.
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)){
                    log(" 文本为空，没法渲染");
                    notifyRequestAdFail(TAG + " 文本为空，没法渲染");
                    return;
                }
                // With an icon URL, success is reported only once the bitmap arrives. Without one,
                // success is reported and the banner is built at once, text only.
                if (!TextUtils.isEmpty(url)){
                    log(" 开始请求网络图片" );
                    // Max width and height of 0 tell Volley not to downscale; RGB_565 decodes
                    // without alpha at two bytes per pixel.
                    ImageRequest imageRequest = new ImageRequest(url,
                            new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    // Checked again because the bitmap can arrive long after
                                    // onADLoaded returned.
                                    if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()) {
                                        return;
                                    }
                                    if (bitmap != null){
                                        log( " 网络图片请求成功");
                                        notifyRequestAdSuccess();
                                        // Success is reported before the views are built, so a
                                        // listener sees success even if rendering later stops at
                                        // the guard in initBannerView.
                                        initBannerView(bitmap);
                                    }else{
                                        log( " Icon请求失败");
                                        notifyRequestAdFail(TAG + " request failed");
                                    }
                                }
                            }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565,
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                    if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()) {
                                        return;
                                    }
                                    log( " 网络图片请求失败");
                                    notifyRequestAdFail(TAG + " 网络图片请求失败");
                                }
                            });
                    singleton.addToRequestQueue(imageRequest);
                } else {
                    notifyRequestAdSuccess();
                    initBannerView(null);
                }

            }
        }

        @Override
        public void onNoAD(AdError error) {
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()) {
                return;
            }

            log(" onADError paramAdError : " + error.toString());
            // The SDK's own error message is passed on, not a TAG-prefixed one.
            notifyRequestAdFail(error.getErrorMsg());
        }
    };


    /**
     * Builds root, then white panel, then icon, title, description and ad label, attaches the root
     * through addAdView and finally registers exposure on the panel.
     */
    private void initBannerView(Bitmap bitmap) {

        if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (100 * density / 2 + 0.5f));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        if (bannerRootView != null) {
            bannerRootView.setLayoutParams(params);
        }


        RelativeLayout bannerView = new RelativeLayout(ctx);
        bannerView.setBackgroundColor(Color.WHITE);

        bannerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                log("bannerView onTouch : " );
                // ACTION_UP is delivered before the click is dispatched, so the coordinates stored
                // here are the ones onClick sends.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //获取手指放点的坐标
                    log("bannerView onTouch mRawX : " + mRawX + "  mRawY : " + mRawY);
                    mRawX = (int) event.getRawX();
                    mRawY = (int) event.getRawY();
                }
                // Returning false leaves the event unconsumed so the click listener still fires.
                return false;
            }
        });
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log("bannerView onClick : " );
                // Click is forwarded to the SDK first, then reported to the core listener.
                if (nativeData != null){
                    nativeData.onClicked(v, mRawX, mRawY);
                    notifyClickAd();
                    log("bannerView onClick mRawX : " + mRawX + "  mRawY : " + mRawY);
                }
            }
        });


        if (bannerRootView != null) {
            // The same params object is reused for the panel, so it fills the root's width at
            // banner height.
            bannerRootView.addView(bannerView, params);
        }

        ImageView imgView = new ImageView(ctx);
        // Fixed id so both text views can anchor RIGHT_OF it; without a bitmap the image view
        // stays empty and the text starts near the left edge.
        imgView.setId(1);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerView.addView(imgView);
        RelativeLayout.LayoutParams imgParams = null;
        if (bitmap != null){
            // Size is fitted to the screen width but capped at the banner height; see
            // getPictureParams.
            imgParams = getPictureParams(ctx, bitmap, false);
            int margWidth = 12;
            imgParams.setMargins(margWidth,0,0,0);
            imgView.setImageBitmap(bitmap);
            imgView.setLayoutParams(imgParams);
        }


        String title = nativeData.getTitle();
        String desc = nativeData.getDesc();
        if (title != null && !title.isEmpty()){
            TextView titleTextView = new TextView(ctx);
            titleTextView.setText(title);
            titleTextView.setTextSize(15);
            titleTextView.setSingleLine();
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            titleTextView.setTextColor(Color.BLACK);
            titleTextView.getPaint().setFakeBoldText(true);
            int tHeight = 50;
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    (int)(tHeight * density / 2 + 0.5f));
            int margWidth = 12;

            titleParams.addRule(RelativeLayout.RIGHT_OF, imgView.getId());
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            titleTextView.setLayoutParams(titleParams);
            // Margins set after setLayoutParams still apply, since the same params object is
            // changed before layout.
            titleParams.setMargins(margWidth,0,0,0);
            titleTextView.setGravity(Gravity.CENTER_VERTICAL);
            bannerView.addView(titleTextView);
        }
        if (desc != null && !desc.isEmpty()){
            TextView descTextView = new TextView(ctx);
            descTextView.setText(desc);
            descTextView.setTextSize(10);
            descTextView.setTextColor(Color.BLACK);
            descTextView.setSingleLine();
            descTextView.setEllipsize(TextUtils.TruncateAt.END);
            int tHeight = 50;
            RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    (int)(tHeight * density / 2 + 0.5f));

            int margWidth = 12;
            descParams.addRule(RelativeLayout.RIGHT_OF, imgView.getId());
            descParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            descParams.setMargins(margWidth,0,0,0);

            descTextView.setLayoutParams(descParams);
            descTextView.setGravity(Gravity.CENTER_VERTICAL);
            bannerView.addView(descTextView);
        }

        TextView adLogo = new TextView(ctx);
        // A semi-transparent dark label pinned to the panel's bottom-right corner.
        adLogo.setBackgroundColor(Color.argb(180, 30, 30, 30));
        adLogo.setTextColor(Color.rgb(180, 180, 180));
        adLogo.setTextSize(9);
        adLogo.setText("广告");
        RelativeLayout.LayoutParams adLogoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adLogoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        adLogoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        bannerView.addView(adLogo, adLogoParams);

        // The root goes to the base class before exposure is registered, so the panel is attached
        // when onExposured sees it.
        addAdView(bannerRootView);
        try {
            /**
             * 注册视图曝光
             */
            nativeData.onExposured(bannerView);
        }catch (Exception e){
            // A failure here is only logged; the success already reported is not withdrawn.
            log("Exception e : " + e);
        }
    }

    /**
     * Picks a scale so the image spans the screen width, then shrinks it if that would exceed the
     * banner height. Example: screen 1080 px, bitmap 200x200, density 3: scale 5.4 gives height
     * 1080, above the cap of 150, so scale becomes 150.5 / 200 = 0.7525 and the result is 150x150.
     */
    private RelativeLayout.LayoutParams getPictureParams(Context ctx, Bitmap bitmap, boolean isShowCloseBtn) {

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenWidth = dm.widthPixels;

        int pictureWidth = bitmap.getWidth();
        int pictureHeight = bitmap.getHeight();

        float scaleValue = screenWidth / pictureWidth;
        // The cap is compared as a truncated int but the new scale uses the unrounded float, so
        // the height can land one pixel either side of the cap.
        if (scaleValue * pictureHeight > (int) (100 * dm.density / 2 + 0.5f)) {
            scaleValue = (100 * dm.density / 2 + 0.5f) / pictureHeight;
        }
        int scaleWidth = (int) (pictureWidth * scaleValue);
        int scaleHeight = (int) (pictureHeight * scaleValue);

        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(scaleWidth, scaleHeight);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        return rllp;
    }


    /**
     * Nothing to pause; the SDK response needs no lifecycle calls here.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }


    /**
     * Empties the root so the banner views are detached and released.
     */
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (bannerRootView != null) {
            bannerRootView.removeAllViews();
        }

        if (mNativeAdListener != null) {
            // Later SDK callbacks can still arrive; the field is cleared, not unregistered from
            // the SDK.
            mNativeAdListener = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // The timeout path only calls the base class finish.
        finish();
    }

    private void log(String msg) {
    	// Rebuilt each call from platId, which replaces the ADPLAT_ID prefix set at class load.
    	TAG = adPlatConfig.platId + "------Vivo Native Banner ";
        DAULogger.LogDByDebug(TAG + msg);
    }
}
