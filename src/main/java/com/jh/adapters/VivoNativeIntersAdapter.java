/*
 * Loads one native ad through the native ad SDK, downloads its artwork with Volley, and builds an
 * interstitial overlay out of plain views that is later laid over the activity's content.
 * startRequestAd reads the app and position ids and starts the SDK load. onADLoaded picks the
 * large image, or the icon when there is none, and fetches it. initView then builds the overlay,
 * and for a large image requestIcon and initIconView fill a strip beneath it. The ad counts as
 * loaded only after the last fetch succeeds and sets isRquestSuccess, which isLoaded reports and
 * startShowAd requires; the close button and onFinishClearCache tear the overlay down again.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;
import com.weltaria.common.utils.CommonUtil;
import com.weltaria.game.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One instance runs one load-and-show cycle; ctx, adPlatConfig, isTimeOut and the notify callbacks
 * used throughout are inherited from DAUInterstitialAdapter.
 */
public class VivoNativeIntersAdapter extends DAUInterstitialAdapter {

    //平台标记id
    public static final int ADPLAT_ID = 634;
    /**
     * Screen coordinates of the last finger lift on the picture, written by its touch listener and
     * passed to the SDK click report; they stay 0 until the first touch, and the action button
     * reuses whatever was last recorded.
     */
    private int mRawX, mRawY;
    /**
     * True when the ad had no large image and its icon is shown instead; this picks the layout in
     * initView and decides whether a second icon fetch is needed.
     */
    private boolean isVivoIcon = false;
    /**
     * Full-screen overlay that startShowAd attaches to the activity; null until initView runs.
     */
    private RelativeLayout intersRootView = null;
    private ImageView picView = null;
    /**
     * 10 dp in pixels, set in startRequestAd; used for the strip padding and to size its text
     * views.
     */
    private int paddingLenght;
    /**
     * 70 dp in pixels, set in startRequestAd before any callback, because getPictureParams
     * subtracts it from the usable height and the strip uses it as its height.
     */
    private int iconLayoutHeight;
    private RelativeLayout iconRootView;
    private ImageRequest iconRequest;
    private RelativeLayout imageLayout;
    private ImageRequest imageRequest;
    /**
     * Set only once every needed bitmap has arrived; cleared again on close and on cache clear.
     */
    private boolean isRquestSuccess = false;
    private VolleySingleton singleton;
    /**
     * Picture size computed once in initView and reused by initIconView for margins and text
     * widths.
     */
    private Size picSize;
    /**
     * The ad response whose title, texts and URLs fill the views and which receives the click and
     * exposure reports.
     */
    private NativeResponse nativeData;
    // log日志
    private static String TAG = ADPLAT_ID + "------Vivo Native Inters";


    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            // Results that arrive after a timeout, or for a context that is finishing, are dropped
            // without any notify call; ctx is cast to Activity, so it must be one.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()){
                return;
            }

            log(" 请求成功  ");
            if (list == null || list.size() == 0){
                log(" request failed");
                notifyRequestAdFail(TAG + " request failed");
                return;
            }

            log(" request success");
            // Only the first response is used; any others in the list are ignored.
            nativeData = list.get(0);
            log(" request success getImgUrl : " + nativeData.getImgUrl());
            log(" request success getIconUrl : " + nativeData.getIconUrl());
            String imgUrl = nativeData.getImgUrl();
            isVivoIcon = false;
            // No large image means the icon becomes the main picture and the icon-only layout is
            // used.
            if (TextUtils.isEmpty(imgUrl)) {
                isVivoIcon = true;
                imgUrl = nativeData.getIconUrl();
            }

            // With neither a large image nor an icon there is nothing to show, so the request
            // fails.
            if (TextUtils.isEmpty(imgUrl)) {
                log(" imgUrl 为空");
                notifyRequestAdFail(TAG + " request failed");
                return;
            }

            log(" 开始请求网络图片");
            // Width and height 0 ask Volley for the bitmap at full size; RGB_565 stores two bytes
            // per pixel and has no alpha.
            imageRequest = new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    if (isTimeOut) {
                        return;
                    }
                    log(" 网络图片请求成功");
                    // The overlay is built before success is reported so startShowAd has a view to
                    // attach; for a large image, success waits until the icon also loads.
                    initView(bitmap);
                    if (isVivoIcon) {
                        isRquestSuccess = true;
                        notifyRequestAdSuccess();
                    } else {
                        requestIcon();
                    }
                }
            }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (isTimeOut) {
                        return;
                    }
                    log(" 网络图片请求失败");
                    notifyRequestAdFail(TAG + " 网络图片请求失败");
                }
            });


            singleton.addToRequestQueue(imageRequest);
        }

        @Override
        public void onNoAD(AdError adError) {
            if (isTimeOut) {
                return;
            }
            log(" onADError paramAdError : " + adError.toString());
            notifyRequestAdFail(adError.getErrorMsg());
        }
    };


    public VivoNativeIntersAdapter(Context ctx, DAUInterstitialConfig pu, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener vCorelistener) {
        super(ctx, pu, adPlatConfig, vCorelistener);
    }

    @Override
    public boolean startRequestAd() {
        // Expects adIdVals as "appId,positionId"; a value without a comma or with an empty part
        // returns false before anything loads, and parts after the second are ignored. Returning
        // true only means the SDK load started; the outcome arrives later through
        // mNativeAdListener.
        log("广告开始");
        String mAppId = null;
        String mPositionId = null;
        String adIdVals = adPlatConfig.adIdVals;

        String[] split = adIdVals.split(",");
        if (split.length < 2) {
            return false;
        }
        mAppId = split[0];
        mPositionId = split[1];
        log(" appid : " + mAppId);
        log(" pid : " + mPositionId);
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mPositionId)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // At density 3 these come to 30 px and 210 px.
        paddingLenght = CommonUtil.dip2px(ctx, 10);
        iconLayoutHeight = CommonUtil.dip2px(ctx, 70);
        singleton = VolleySingleton.getInstance(UserApp.curApp());
        // Any exception while building the params or starting the load counts as a request that
        // was not started.
        try {
            NativeAdParams nativeAdParams = new NativeAdParams.Builder(mPositionId).build();
            WeakReference<VivoNativeAd> weakNativeAd = new WeakReference<VivoNativeAd>(new VivoNativeAd((Activity)ctx, nativeAdParams, mNativeAdListener));
            VivoNativeAd nativeAd = weakNativeAd.get();
            nativeAd.loadAd();
        } catch (Exception e) {
            log("Exception e : " + e);
            return false;
        }

        return true;
    }

    /*
        创建广告试图
     */
    private void initView(Bitmap bitmap) {
        // Builds the whole overlay from the fetched bitmap; it returns early without a view if the
        // activity is gone, which leaves intersRootView null so startShowAd shows nothing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        int heightPixels = CommonUtil.getScreenHeight(ctx);
        intersRootView = new RelativeLayout(ctx);
        // Semi-transparent dark backdrop, alpha 180 of 255.
        intersRootView.setBackgroundColor(Color.argb(180, 30, 30, 30));
        // Consumes every touch that reaches the backdrop, so taps beside the ad do not pass
        // through to the screen underneath.
        intersRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // A large image is scaled to fit (haveIcon true); an icon-only ad gets a square box of 80%
        // of the screen width.
        picSize = getPictureParams(ctx, bitmap, !isVivoIcon);
        // Icon-only layout: a white box centered on screen holding the icon at the top, the title,
        // the description below it, an action button at the bottom and a small label in the
        // bottom-right corner.
        if (isVivoIcon) {
            imageLayout = new RelativeLayout(ctx);

            LayoutParams layoutParams = new LayoutParams(picSize.width, picSize.height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // Id 1 is the anchor for the close button rules below; id 2 lets the description sit
            // below the title.
            imageLayout.setId(1);
            imageLayout.setBackgroundColor(Color.WHITE);
            if(intersRootView != null){

                intersRootView.addView(imageLayout, layoutParams);

            }


            TextView topTextView = new TextView(ctx);
            topTextView.setId(2);
            topTextView.setText(nativeData.getTitle());
            topTextView.setTextSize(24);
            topTextView.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams topTextViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            topTextViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            topTextViewParam.setMargins(0, 30, 0, 20);
            imageLayout.addView(topTextView, topTextViewParam);

            picView = new ImageView(ctx);
            picView.setId(3);
            picView.setScaleType(ImageView.ScaleType.FIT_XY);
            picView.setImageBitmap(bitmap);
            // Records where the finger lifts and returns false so the event still produces the
            // click handled below.
            picView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    log( " picView 111 onTouch ");
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        log("picView 111 onTouch mRawX : " + mRawX + "  mRawY : " + mRawY);
                        mRawX = (int) event.getRawX();
                        mRawY = (int) event.getRawY();
                    }
                    return false;
                }
            });
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    log( " picView 111 onClick ");
                    if (nativeData != null) {
                        nativeData.onClicked(v, mRawX, mRawY);
                    }
                    log("picView 111 onClick mRawX : " + mRawX + "  mRawY : " + mRawY);
                    notifyClickAd();
                }
            });
            // The icon is a square 5/16 of the box width, so an 864 px box gives a 270 px icon.
            RelativeLayout.LayoutParams picParams = new RelativeLayout.LayoutParams(picSize.width * 5 /16, picSize.width * 5 /16);
            picParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            picParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            picParams.setMargins(0, 30, 0, 0);
            imageLayout.addView(picView, picParams);


            TextView bottonTextView = new TextView(ctx);
            bottonTextView.setText(nativeData.getDesc());
            bottonTextView.setTextSize(14);
            bottonTextView.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams bottonTextViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottonTextViewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bottonTextViewParam.addRule(RelativeLayout.BELOW, 2);
            imageLayout.addView(bottonTextView, bottonTextViewParam);

            Button action = new Button(ctx);
            action.setId(5);

            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    log(" action 111 onClick ");
                    if (nativeData != null) {
                        nativeData.onClicked(action, mRawX, mRawY);
                    }
                    notifyClickAd();
                }
            });

            RelativeLayout.LayoutParams btParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            btParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            btParams.setMargins(0, 0, 0, 20);
            // The button background is looked up by resource name at run time through getIdByName.
            int installBnNormalBgImgId = getIdByName(ctx, "drawable", "install_bn_normal_bg_img");
            Drawable drawable = ctx.getResources().getDrawable(installBnNormalBgImgId);
            action.setBackgroundDrawable(drawable);
            imageLayout.addView(action, btParams);

            TextView adTextView = new TextView(ctx);
            adTextView.setBackgroundColor(Color.argb(180, 30, 30, 30));
            adTextView.setTextColor(Color.rgb(180, 180, 180));

            adTextView.setTextSize(9);
            adTextView.setText("广告");
            RelativeLayout.LayoutParams adTextViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            adTextViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            adTextViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            imageLayout.addView(adTextView, adTextViewParam);
        } else {
            LayoutParams imageLayoutParams = new LayoutParams(picSize.width, picSize.height);
            imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Centers the picture vertically on its own, e.g. (1920 - 546) / 2 = 687 px;
            // initIconView later moves it up to make room for the strip.
            int top = (heightPixels - picSize.height) / 2;
            imageLayoutParams.topMargin = top;
            picView = new ImageView(ctx);
            picView.setId(1);
            picView.setScaleType(ImageView.ScaleType.FIT_XY);
            picView.setImageBitmap(bitmap);

            picView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    log(" picView 222 onTouch ");
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        log("picView 222 onTouch mRawX : " + mRawX + "  mRawY : " + mRawY);
                        mRawX = (int) event.getRawX();
                        mRawY = (int) event.getRawY();
                    }
                    return false;
                }
            });
            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    log(" picView 222 onClick ");
                    if (nativeData != null) {
                        nativeData.onClicked(v, mRawX, mRawY);
                        log("picView 222 onClick mRawX : " + mRawX + "  mRawY : " + mRawY);
                    }
                    notifyClickAd();
                }
            });
            if (intersRootView != null) {
                intersRootView.addView(picView, imageLayoutParams);
            }
        }

        // The intrinsic size of the default close drawable is kept whenever the configured size is
        // absent, zero or not a number.
        Drawable closeBmpDrawableDefault = ctx.getResources().getDrawable(R.drawable.ic_ad_close);
        int closeIconWidthDefault = closeBmpDrawableDefault.getIntrinsicWidth();
        int closeIconHeightDefault = closeBmpDrawableDefault.getIntrinsicHeight();

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Turns the configured close button size from dp into px.
        float density = dm.density;
        Drawable closeBmpDrawable = closeBmpDrawableDefault;
        int closeIconWidth = closeIconWidthDefault;
        int closeIconHeight = closeIconHeightDefault;
        // 0 keeps the default drawable and size; 1 uses the default drawable; 2 uses the outside
        // variant, drawn above the ad and taller. Any other nonzero value keeps the default
        // drawable but still applies the configured size.
        int clsbtnPosition = adPlatConfig.clsbtnPosition;
        log(" adPlatConfig.clsbtnPosition : " + clsbtnPosition);
        if (clsbtnPosition == 1) { // 右上角关闭按钮
            closeBmpDrawable = ctx.getResources().getDrawable(R.drawable.ic_ad_close);
        }
        else if (clsbtnPosition == 2) {
            closeBmpDrawable = ctx.getResources().getDrawable(R.drawable.ic_ad_close_outview);
        }
        String clsbtnSize = adPlatConfig.clsbtnSize;
        log(" clsbtnSize : " + clsbtnSize);
        // Only the first comma-separated value is read, as a width in dp rounded to px: "30,30" at
        // density 3 gives (int)(90 + 0.5) = 90 px wide, and 144 px tall for position 2 (1.6 × 90)
        // or 90 px otherwise.
        if ((clsbtnPosition != 0) && clsbtnSize != null){
            String[] sizes = clsbtnSize.split(",");
            try {
                double width = Double.parseDouble(sizes[0]);
                log(" density : " + density);
                if (width != 0){
                    // 获取到合适的分辨率值
                    closeIconWidth = (int)(width * density + .5);
                    double height;

                    if (clsbtnPosition == 2){
                        height = 1.6 * closeIconWidth;
                    }else {
                        height = closeIconWidth;
                    }
                    closeIconHeight = (int)height;
                    log(" width : " + closeIconWidth);
                    log(" height : " + closeIconHeight);
                }
            } catch (NumberFormatException e) {
                log(" parseDouble failed" +e);
            }
        }

        LayoutParams closeIconParams = new LayoutParams(closeIconWidth, closeIconHeight);

        // Position 2 puts the button just above the ad's top edge, other values over its top-right
        // corner; both align it with the right edge of the box or picture.
        if (isVivoIcon) {
            if (clsbtnPosition == 2){
                closeIconParams.addRule(RelativeLayout.ABOVE, imageLayout.getId());
            }else {
                closeIconParams.addRule(RelativeLayout.ALIGN_TOP, imageLayout.getId());
            }
            closeIconParams.addRule(RelativeLayout.ALIGN_RIGHT, imageLayout.getId());
        } else {
            if (clsbtnPosition == 2){
                closeIconParams.addRule(RelativeLayout.ABOVE, picView.getId());
            }else {
                closeIconParams.addRule(RelativeLayout.ALIGN_TOP, picView.getId());
            }
            closeIconParams.addRule(RelativeLayout.ALIGN_RIGHT, picView.getId());
        }

        Button closeIcon = new Button(ctx);
        closeIcon.setBackgroundDrawable(closeBmpDrawable);
        closeIcon.setId(2);
        // Detaches the overlay, reports the close and clears the loaded flag, so isLoaded turns
        // false and startShowAd will not show it again until a new load succeeds.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (intersRootView != null) {
                    intersRootView.setVisibility(View.GONE);
                    ViewGroup vp = (ViewGroup) intersRootView.getParent();
                    if (vp != null) {
                        vp.removeView(intersRootView);
                    }
                }
                notifyCloseAd();
                isRquestSuccess = false;
            }
        });
        if (intersRootView != null) {

            intersRootView.addView(closeIcon, closeIconParams);

        }

        // Only a large-image ad gets a white strip of iconLayoutHeight directly below the picture,
        // hidden until initIconView fills it after the icon arrives.
        if (!isVivoIcon) {
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(picSize.width, iconLayoutHeight);
            iconParams.addRule(RelativeLayout.BELOW, picView.getId());
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            iconRootView = new RelativeLayout(ctx);
            iconRootView.setBackgroundColor(Color.WHITE);
            iconRootView.setPadding(paddingLenght, paddingLenght, 0, 0);
            iconRootView.setVisibility(View.GONE);
            if (intersRootView != null) {

                intersRootView.addView(iconRootView, iconParams);

            }
        }
    }

    /*
    获取广告图片尺寸
    */
    private Size getPictureParams(Context ctx, Bitmap bitmap, boolean haveIcon) {

        // Scales the bitmap by a single factor so it fits both 90% of the screen width and 90% of
        // the screen height minus the strip, keeping its aspect ratio. Example: a 1080 × 1920
        // screen with a 210 px strip leaves 1728 - 210 = 1518 px; a 1280 × 720 bitmap gets
        // min(1518/720, 972/1280) = 0.759375, giving 972 × 546.
        float screenWidth = BaseActivityHelper.getScreenWidth(ctx);
        float screenHeight = BaseActivityHelper.getScreenHeight(ctx);

        float realWidth = bitmap.getWidth();
        float realHeight = bitmap.getHeight();


        float ratio = 0.9f;
        float picWidth;
        float picHeight;
        float remainingHeight = screenHeight * ratio - iconLayoutHeight;
        float max;
        if (haveIcon) {
            max = remainingHeight / realHeight;
            if ((screenWidth * ratio / realWidth) < max) {
                max = screenWidth * ratio / realWidth;
            }
            picHeight = realHeight * max;
            picWidth = realWidth * max;
        } else {
            // Icon-only ads ignore the bitmap size: 0.8 × 1080 gives an 864 × 864 box.
            ratio = 0.8f;
            picWidth = ratio * screenWidth;
            picHeight = ratio * screenWidth;
        }

        Size size = new Size();
        // Casting truncates toward zero, so 546.75 becomes 546.
        size.width = (int) picWidth;
        size.height = (int) picHeight;
        return size;
    }

    private void requestIcon() {
        // Second fetch, made only for ads with a large image; success is reported here, so the ad
        // counts as loaded only when both bitmaps have arrived. A null bitmap or a network error
        // fails the whole request.
        log(" requestIcon");
        iconRequest = new ImageRequest(nativeData.getIconUrl(), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (bitmap != null) {

                    log(" Icon请求成功");
                    isRquestSuccess = true;
                    notifyRequestAdSuccess();
                    // Success is reported before the strip is filled; initIconView itself returns
                    // early after a timeout or if the overlay was never built.
                    initIconView(bitmap);
                } else {
                    log(" Icon请求失败");
                    notifyRequestAdFail(TAG + " request failed");
                }
            }
        }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                log(" Icon请求失败");
                notifyRequestAdFail(TAG + " request failed");
            }
        });
        singleton.addToRequestQueue(iconRequest);
    }

    private void initIconView(Bitmap bitmap) {
        // Fills the strip and re-centers picture plus strip together: with a 1920 px screen, a 210
        // px strip and a 546 px picture the top margin becomes (1920 - 210 - 546) / 2 = 582 px.
        if (isTimeOut) {
            return;
        }

        if (ctx == null || ((Activity) ctx).isFinishing() || intersRootView == null || picView == null) {
            return;
        }

        int heightPixels = CommonUtil.getScreenHeight(ctx);
        // Changes the picture's existing layout params in place rather than replacing them, so the
        // centering rule set in initView stays.
        LayoutParams picParams = ((LayoutParams) picView.getLayoutParams());
        picParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int top = (heightPixels - iconLayoutHeight - picSize.height) / 2;
        picParams.topMargin = top;
        iconRootView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(ctx, 50), CommonUtil.dip2px(ctx, 50));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        ImageView iconView = new ImageView(ctx);
        iconView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        // Ids 996 and 997 let the text views place themselves to the right of the icon and below
        // the description.
        iconView.setId(996);
        iconRootView.addView(iconView, iconParams);

        // Text width is the picture width minus the 50 dp icon and three paddings, e.g. 972 - 150
        // - 90 = 732 px at density 3; the description is on top and the bold title below it, each
        // a single 25 dp line.
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(picSize.width - CommonUtil.dip2px(ctx, 50) - paddingLenght * 3, CommonUtil.dip2px(ctx, 25));
        descParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        descParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        descParams.leftMargin = paddingLenght / 2;
        TextView mDesc = new TextView(ctx);
        mDesc.setText(nativeData.getDesc());
        mDesc.setTextColor(Color.parseColor("#333333"));
        mDesc.setSingleLine();
        mDesc.setEllipsize(TextUtils.TruncateAt.END);
        mDesc.setId(997);
        iconRootView.addView(mDesc, descParams);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(picSize.width - CommonUtil.dip2px(ctx, 50) - paddingLenght * 3, CommonUtil.dip2px(ctx, 25));
        titleParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        titleParams.addRule(RelativeLayout.BELOW, mDesc.getId());
        titleParams.leftMargin = paddingLenght / 2;
        TextView mTitle = new TextView(ctx);
        mTitle.setText(nativeData.getTitle());
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setSingleLine();
        mTitle.setTextColor(Color.parseColor("#333333"));
        iconRootView.addView(mTitle, titleParams);

        TextView adTextView = new TextView(ctx);
        adTextView.setBackgroundColor(Color.argb(180, 30, 30, 30));
        adTextView.setTextColor(Color.rgb(180, 180, 180));
        adTextView.setTextSize(9);
        adTextView.setText("广告");
        RelativeLayout.LayoutParams adTextViewParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTextViewParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, iconView.getId());
        adTextViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, iconView.getId());
        iconRootView.addView(adTextView, adTextViewParam);
    }

    /**
     * Mutable pixel size filled in by getPictureParams.
     */
    class Size {
        public int width;
        public int height;
    }


    @Override
    public void onFinishClearCache() {
        // Clears the loaded flag, empties and detaches the overlay, drops the SDK listener and
        // cancels both Volley requests so their responses are not delivered afterwards.
        isRquestSuccess = false;
        if (intersRootView != null) {
            intersRootView.removeAllViews();
            ViewGroup viewGroup = (ViewGroup) intersRootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(intersRootView);
            }
        }

        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }

        if (imageRequest != null) {
            imageRequest.cancel();
        }

        if (iconRequest != null) {
            iconRequest.cancel();
        }

    }

    public static int getIdByName(Context context, String className, String name) {


        // Finds the nested class of the app's R whose name after the '$' equals className, such as
        // R$drawable, then reads the named static int field by reflection. Returns -1 when the
        // class or field is not found or any reflection step throws.
        int id = -1;
        try {
            Class r = Class.forName(context.getPackageName() + ".R");
            Class[] classes = r.getClasses();
            Class desireClass = null;
            for (int i = 0; i < classes.length; ++i) {
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }
            if (desireClass != null) {
                id = desireClass.getField(name).getInt(desireClass);
            }
        } catch (Exception e) {
            DAULogger.LogDByDebug(name + " is not exits");
        }

        return id;
    }

    @Override
    public void requestTimeOut() {
        // Only logs and calls finish(); the load callbacks check isTimeOut so results that come in
        // afterwards are ignored.
        log(" requestTimeOut");
        finish();
    }

    @Override
    public void startShowAd() {
        // Does nothing unless the activity is alive, the overlay was built and the load fully
        // succeeded.
        Activity activity = (Activity)ctx;
        if (activity == null || activity.isFinishing()) {

            return;
        }

        if (intersRootView == null){
            return;
        }

        if (isRquestSuccess) {
            log(" 展示广告");
            LayoutParams lpContent = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            // A view that still has a parent cannot be added again, so the overlay is detached
            // from any earlier parent before it fills the whole content area.
            ViewGroup viewGroup = (ViewGroup) intersRootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(intersRootView);
            }
            activity.addContentView(intersRootView, lpContent);
            // The exposure is reported to the SDK with the picture view before the show is
            // reported to the listener.
            nativeData.onExposured(picView);
            notifyShowAd();

        }
    }

    @Override
    public boolean isLoaded() {
        // True only between a completed load and the next close or cache clear.
        return isRquestSuccess;
    }

    private void log(String log){
        // Rebuilds the shared static TAG from the configured platform id before each message, so
        // failure messages built from TAG afterwards carry that id rather than ADPLAT_ID.
        TAG = adPlatConfig.platId + "------Vivo Native Inters ";
        DAULogger.LogDByDebug(TAG + log);
    }


}
