/*
 * Connects an interstitial ad SDK to the DAUInterstitialAdapter contract. startRequestAd reads an
 * app id and a placement id from the comma-separated adIdVals, builds a VivoInterstitialAd bound
 * to the current Activity and starts loading it. The shared IAdListener turns SDK callbacks into
 * the base class's notify calls and sets isloaded when a load succeeds, which isLoaded then
 * reports. startShowAd shows only an ad object created by a request, and onFinishClearCache drops
 * both the ad and the listener.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;
import com.jh.utils.DAULogger;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import java.lang.ref.WeakReference;

public class VivoInterstitialAdapter extends DAUInterstitialAdapter {

    public static final int ADPLAT_ID = 633;
    /**
     * TAG is static and rewritten by log() from adPlatConfig.platId, so the prefix reflects
     * whichever instance logged last, starting from ADPLAT_ID.
     */
    private static String TAG = ADPLAT_ID + "------Vivo Inters ";
    private boolean isloaded = false;
    private VivoInterstitialAd institial;

    IAdListener iInterstitialAdListener = new IAdListener() {

        @Override
        public void onAdShow() {
            log("display");
            notifyShowAd();
        }

        @Override
        public void onAdReady() {
            // Once the request has timed out or the Activity is gone, a late answer reports
            // nothing.
            if(isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            //更新是否为缓存状态的变量
            isloaded = true;
            log("请求成功");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            if(isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            isloaded = false;
            String errorCode = "fail code:%s, msg:%s";
            // The result is the TAG prefix followed by "fail code:<code>, msg:<message>", and the
            // same string is logged and passed as the failure reason.
            errorCode = String.format(TAG + errorCode, vivoAdError.getErrorCode(), vivoAdError.getErrorMsg());
            DAULogger.LogDByDebug(errorCode);
            notifyRequestAdFail(errorCode);
        }

        @Override
        public void onAdClosed() {
            notifyCloseAd();
        }

        @Override
        public void onAdClick() {
            notifyClickAd();
        }
    };

    public VivoInterstitialAdapter(Context context, DAUInterstitialConfig adPlatConfig,
                                   DAUAdPlatDistribConfig config,
                                  DAUInterstitialCoreListener listener) {
        super(context, adPlatConfig, config, listener);
    }

    //请求插屏广告
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Reset first so isLoaded reports false while a new request is pending, and also when it
        // returns false early.
        isloaded = false;
        String adIdVals = adPlatConfig.adIdVals;
        String[] split = adIdVals.split(",");
        // adIdVals needs at least two comma-separated values, app id first: "a,b" gives appId "a"
        // and interstitialID "b", and any further values are ignored.
        if(split.length < 2){
            return false;
        }
        String appId = split[0];
        String interstitialID = split[1];
        log("appid : " + appId);
        log(" pid : " + interstitialID);
        // An empty app or placement id fails the request without loading.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(interstitialID)) {
            return false;
        }
        // ctx is cast to Activity here and when building the ad, so it must be an Activity.
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }

        try {
            // appId is only checked and logged; the placement id alone reaches the builder.
            InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(interstitialID);
            institial = new WeakReference<>(new VivoInterstitialAd((Activity) ctx, builder.build(), iInterstitialAdListener)).get();
            institial.load();

        } catch (Exception e) {
            // Any exception while building or loading is logged and turned into a false return.
            log("Exception e : " + e);
            return false;
        }
        return true;
    }

    //展示插屏广告
    @Override
    public void startShowAd() {
        log("startShowAd institial " + institial);
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        // Showing also needs VivoAdSdkManager to allow an interstitial; otherwise the call does
        // nothing.
        if(institial!= null && VivoAdSdkManager.getInstance().canShowInter()){
            institial.showAd();
        }
    }

    /**
     * 是否有缓存
     */
    @Override
    public boolean isLoaded() {
        log("isLoaded " + isloaded);
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {
        isloaded = false;
        if (institial != null) {
            institial = null;
        }

        if (iInterstitialAdListener != null) {
            iInterstitialAdListener = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    private void log(String msg) {
        TAG = adPlatConfig.platId + "------Vivo Inters ";
        DAULogger.LogDByDebug(TAG + msg);
    }
}
