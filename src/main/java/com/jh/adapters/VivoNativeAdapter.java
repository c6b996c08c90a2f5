/*
 * Connects the SDK's native ads to the DAUNativeAdapter contract. startRequestAd reads app and
 * placement ids from adIdVals and starts a VivoNativeAd load with the listener built in the
 * constructor. On load, the listener takes the first NativeResponse, picks its image URL or falls
 * back to the icon URL, and wraps it in one DAUNativeAdsInfo whose content map and view callbacks
 * go to the base class. The view callbacks report exposure when the ad is shown, record where the
 * finger was last lifted, and pass those coordinates with each click report.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNativeConfig;
import com.jh.listenser.DAUNativeCoreListener;
import com.jh.utils.DAULogger;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VivoNativeAdapter extends DAUNativeAdapter {

    public static final int ADPLAT_ID = 633;
    private static String TAG = ADPLAT_ID + "------Vivo Native ";
    /**
     * Created once in the constructor and shared by every request; onFinishClearCache sets it to
     * null.
     */
    private NativeAdListener mNativeAdListener;
    /**
     * Screen coordinates of the last ACTION_UP on the shown ad view, written by the touch listener
     * and read by onClickNativeAd; both start at 0.
     */
    private int mRawX, mRawY;

    public VivoNativeAdapter(Context context, DAUNativeConfig nativeConfig,
                            DAUAdPlatDistribConfig config, DAUNativeCoreListener listener) {
        super(context, nativeConfig, config, listener);
        mNativeAdListener = new NativeAdListener() {
                @Override
                public void onNoAD(AdError error) {
                    // Once the request has timed out or the Activity is gone, a late answer
                    // reports nothing.
                    if(isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                        return;
                    }
                    log(" onADError paramAdError : " + error.toString());
                    //错误信息设置
                    notifyRequestAdFail(error.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeResponse> paramList) {
                    if(isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                        return;
                    }
                    // A null or empty list is reported as a failure with " request failed".
                    if (paramList == null || paramList.size() == 0) {
                        log(" ad is null request failed");
                        notifyRequestAdFail(" request failed");
                        return;
                    }

                    // Only the first response is used; any others in the list are dropped.
                    final NativeResponse ref = paramList.get(0);

                    if (ref == null) {
                        log(" ref is null");
                        notifyRequestAdFail(" request failed");
                    } else {

                        String imgUrl = ref.getImgUrl();
                        String iconUrl = ref.getIconUrl();

                        log(" 请求成功  imgUrl : " + imgUrl);
                        log(" 请求成功  iconUrl : " + iconUrl);
                        // If imgUrl is "" and iconUrl is "x", img_url becomes "x"; when both are
                        // empty the request fails with " imgUrl is null".
                        if (TextUtils.isEmpty(imgUrl)) {
                            imgUrl = iconUrl;
                        }
                        if (TextUtils.isEmpty(imgUrl)) {
                            notifyRequestAdFail(" imgUrl is null");
                            return;
                        }

                        List<DAUNativeAdsInfo> daunativeAdsInfos = new ArrayList<>();

                        // This listener ties the host view's show, click and remove events to the
                        // captured response.
                        DAUNativeAdsInfo daunativeAdsInfo = new DAUNativeAdsInfo(
                                new DAUNativeAdsInfo.DAUNativeAdsInfoListener() {

                                    @Override
                                    public void onShowNativeAd(View view) {
                                        //将要展示广告（广告已经加载到View上）
                                        log("DAUNativeAdsInfoListener onShowNativeAd : ");

                                        notifyShowAd();
                                        //曝光上报
                                        ref.onExposured(view);
                                        // Returning false means the listener only records
                                        // coordinates and leaves the event to the view's other
                                        // handlers.
                                        view.setOnTouchListener(new View.OnTouchListener() {
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event) {
                                                if(event.getAction() == MotionEvent.ACTION_UP){
                                                    // The logged values are those from the previous
                                                    // lift, since they are overwritten just after.
                                                    log("DAUNativeAdsInfoListener onShowNativeAd onTouch mRawX : "
                                                            + mRawX + "  mRawY : " + mRawY);

                                                    // getRawX and getRawY return screen-relative floats
                                                    // that are truncated to int, so 120.7 becomes 120.
                                                    mRawX = (int) event.getRawX();
                                                    mRawY = (int) event.getRawY();
                                                }
                                                return false;
                                            }
                                        });
                                    }

                                    @Override
                                    public void onClickNativeAd(View view) {
                                        log("DAUNativeAdsInfoListener onClickNativeAd : ");

                                        notifyClickAd();
                                        //上报点击及最近一次抬起手指的坐标
                                        ref.onClicked(view, mRawX, mRawY);
                                        log("DAUNativeAdsInfoListener onClickNativeAd mRawX : " + mRawX
                                                + "  mRawY : " + mRawY);

                                    }

                                    @Override
                                    public void onRemoveNativeAd(View view) {
                                    }
                                });

                        // click_url and rating are empty, click_type is the fixed "10", and
                        // icon_url keeps the original icon URL even when it also served as the
                        // img_url fallback.
                        Map<String, Object> mapData = new HashMap<>();
                        mapData.put("ration_name", "Vivo");
                        mapData.put("title", ref.getTitle());
                        mapData.put("sub_title", ref.getDesc());
                        mapData.put("click_url", "");
                        mapData.put("click_type", "10");
                        mapData.put("rating", "");
                        mapData.put("img_url", imgUrl);
                        mapData.put("icon_url", iconUrl);
                        mapData.put("model_type", ref.getAdType());
                        mapData.put("company", "Vivo");
                        daunativeAdsInfo.setContent(mapData);
                        daunativeAdsInfos.add(daunativeAdsInfo);

                        // The success list always holds exactly this one info object.
                        notifyRequestAdSuccess(daunativeAdsInfos);
                    }
                }
            };
    }

    @Override
    public boolean startRequestAd(int i) {
        log("广告开始");
        String adIdVals = adPlatConfig.adIdVals;
        // Same format as the interstitial adapter: app id first, placement id second, extra values
        // ignored.
        String[] split = adIdVals.split(",");
        // As in the other adapters, an empty app or placement id below makes the request fail
        // with false.
        if(split.length < 2){
            return false;
        }
        String appId = split[0];
        String pid = split[1];
        log(" appid : " + appId);
        log(" pid : " + pid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // ctx is cast to Activity here and when building the ad, so it must be an Activity.
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }
        try {

            NativeAdParams.Builder builder = new NativeAdParams.Builder(pid);
            // The ad object stays local; after loadAd, results arrive only through
            // mNativeAdListener.
            VivoNativeAd vivoNativeAd = new WeakReference<>(new VivoNativeAd((Activity) ctx, builder.build(), mNativeAdListener)).get();
            vivoNativeAd.loadAd();
        } catch (Exception e) {
            // Any exception while building or loading is logged and turned into a false return.
            log("Exception e : " + e);
            return false;
        }
        return true;
    }

    @Override
    public void onFinishClearCache() {
        // Only the listener is released; the adapter keeps no ad object to clear.
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }
    }

    @Override
    public void requestTimeOut() {
        // Teardown is delegated to the base class's finish().
        log("requestTimeOut");
        finish();
    }

    private void log(String msg) {
        // TAG is static, so this rewrites the shared prefix from this instance's platId on every
        // call.
        TAG = adPlatConfig.platId + "------Vivo Native ";
        DAULogger.LogDByDebug(TAG + msg);
    }
}
