/*
 * Loads and plays Vivo rewarded video ads for the DAU video framework. startRequestAd reads an
 * "appid,pid" pair and starts a load on the UI thread; the listener keeps the loaded flag and the
 * latest ad response, which isLoaded and startShowAd read. Load failures, network errors and
 * frequency limits go through reRequestAd, which waits a minute before reporting failure. The
 * reward is paid when the SDK reports a close after completion, or in onResume if completion was
 * seen without that close. Lifecycle and back-press events go to the SDK's ActivityBridge once a
 * video has been shown.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUVideoConfig;
import com.jh.listenser.DAUVideoCoreListener;
import com.jh.utils.DAULogger;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

import java.lang.ref.WeakReference;

public class VivoVideoAdapter extends DAUVideoAdapter {

    public static final int ADPLAT_ID = 633;//广告平台id
    /**
     * Delay of 60 000 ms before reRequestAd reports a failure.
     */
    private static final long REFRESH_TIME = 60 * 1000;
    /**
     * True only between a non-null onAdLoad and the next request start, play, close, error or
     * failure.
     */
    private boolean loaded = false;
    private static String TAG = ADPLAT_ID + "------Vivo Video";

    private VivoVideoAd mVideoAD;
    private VideoAdResponse mVideoADResponse;
    /**
     * Set on completion and cleared once the reward is paid, either in onVideoCloseAfterComplete
     * or in onResume.
     */
    private boolean mVideoComplete;
    /**
     * Taken from the ad in startShowAd; null until a video is first shown, so onResume, onPause
     * and onBackPressed skip forwarding before then.
     */
    private ActivityBridge mActivityBridge;

    private VideoAdListener adListener = new VideoAdListener() {
        @Override
        public void onAdLoad(VideoAdResponse videoADResponse) {
            log("onAdLoad videoADResponse ： " + videoADResponse);
            // A null response counts as no ad and takes the delayed failure path.
            if (videoADResponse != null) {
                mVideoADResponse = videoADResponse;
                loaded = true;
                notifyRequestAdSuccess();
            } else {
                reRequestAd("没有广告");
            }

        }

        @Override
        public void onAdFailed(String s) {
            loaded = false;
            log("onAdFailed error:" + s);
            reRequestAd(s);
        }

        @Override
        public void onVideoStart() {
            loaded = false;
            log("onVideoStart");
            notifyVideoStarted();     //视频开始播放
        }

        @Override
        public void onVideoCompletion() {
            loaded = false;
            mVideoComplete = true;
            log("onVideoCompletion");
            notifyVideoCompleted();    //视频播放完毕
        }

        @Override
        public void onVideoClose(int playTime) {
            loaded = false;
            log("onVideoClose " + playTime);
            notifyCloseVideoAd();    //广告视频Close
        }

        @Override
        public void onVideoError(String s) {
            loaded = false;
            log("onVideoError error:" + s);
            // A playback error is reported as a close, with no reward and no failure.
            notifyCloseVideoAd();    //广告视频播放error
        }

        @Override
        public void onFrequency() {
            log("广告请求过于频繁");
            // Frequency limits and network errors share the delayed failure path with load
            // failures.
            reRequestAd("onFrequency:");
        }

        @Override
        public void onNetError(String s) {
            log("onNetError error:" + s);
            reRequestAd("网络错误:" + s);
        }

        @Override
        public void onVideoCloseAfterComplete() {
            log("onVideoCloseAfterComplete");
            // Cleared before rewarding so that onResume does not pay a second reward.
            mVideoComplete = false;
            notifyVideoRewarded("");       //广告视频播放完成奖励
            notifyCloseVideoAd();    //广告视频Close
        }

        @Override
        public void onRequestLimit() {
            // Only logged; no state changes and nothing is reported.
            log("onRequestLimit");
        }
    };

    /**
     * 构造函数
     *
     * @param context        上下文
     * @param adzConfig      广告位配置信息
     * @param adPlatConfig   平台配置信息
     * @param videoListener 广告监听器
     */
    public VivoVideoAdapter(Context context, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
                              DAUVideoCoreListener videoListener) {
        super(context, adzConfig, adPlatConfig, videoListener);
    }

    @Override
    public boolean startRequestAd() {
        // Reset first so isLoaded is false while the new request is in flight.
        loaded = false;
        log("广告开始");

        // Same "appid,pid" format as the splash adapter; fewer than two parts ends the request.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appid = ids[0];
        String pid = ids[1];
        log(" appid : " + appid);
        log(" pid : " + pid);

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    VideoAdParams.Builder builder = new VideoAdParams.Builder(pid);
                    // mVideoAD keeps the ad object alive once built; startShowAd reads its
                    // ActivityBridge.
                    WeakReference<VivoVideoAd> vivoVideoAdWeakReference = new WeakReference<>(new VivoVideoAd((Activity) ctx, builder.build(), adListener));
                    mVideoAD = vivoVideoAdWeakReference.get();
                    mVideoAD.loadAd();
                } catch (Exception e) {
                    DAULogger.LogDByDebug(TAG + "视频初始化失败:" + e.toString());
                    // A build or load that throws is handled like a failed load.
                    reRequestAd(e.toString());
                }
            }
        });
        return true;
    }

    /**
     * notifyCallbacks runs at once; the failure itself is reported 60 s later, and only if no ad
     * has loaded in the meantime.
     */
    private void reRequestAd(final String error) {

        notifyCallbacks();
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, as the UI-thread callers do.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                log("reRequestAd loaded : " + loaded );
                if(!loaded) {
                    notifyRequestAdFail(error);
                }
            }
        }, REFRESH_TIME);

    }

    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        log("startShowAd");
        // Nothing is shown until a load has delivered a response.
        if(mVideoADResponse != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bridge is stored before playing so later lifecycle and back-press events
                    // reach the video screen.
                    setActivityBridge(mVideoAD.getActivityBridge());
                    mVideoADResponse.playVideoAD((Activity) ctx);
                }
            });
        }
    }


    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onResume() {
        log("onResume mVideoComplete : " + mVideoComplete);
        // Completion was seen but the close-after-complete callback was not, so the reward and
        // close are reported here and the close time is recorded with VivoAdSdkManager.
        if(mVideoComplete){
            notifyVideoRewarded("");
            notifyCloseVideoAd();
            mVideoComplete = false;
            VivoAdSdkManager.getInstance().setVideoCloseTime();
        }
        if (mActivityBridge != null) {
            mActivityBridge.onResume();
        }
    }

    @Override
    public void onPause() {
        log("onPause ");
        if (mActivityBridge != null) {
            mActivityBridge.onPause();
        }
    }

    @Override
    public boolean onBackPressed() {

        // When the bridge consumes the back press, false is returned and the base handling is
        // skipped.
        if (mActivityBridge != null && mActivityBridge.onBackPressed()) {
            return false;
        }

        return super.onBackPressed();
    }

    @Override
    public void onFinishClearCache() {
        // Only logs; the ad, the response and the bridge are kept.
        log("onFinishClearCache");
    }


    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    private void setActivityBridge(ActivityBridge bridge) {
        this.mActivityBridge = bridge;

    }

    /**
     * log日志
     *
     * @param msg
     */
    private void log(String msg) {

        // Rebuilds the static tag from this instance's platId before each message.
        TAG = adPlatConfig.platId + "------Vivo Video ";
        DAULogger.LogDByDebug(TAG + msg);
    }

}
