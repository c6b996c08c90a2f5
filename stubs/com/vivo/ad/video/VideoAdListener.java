// Stand-in for the Vivo ad SDK: what a rewarded video reports.
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad(VideoAdResponse response);

    void onAdFailed(String error);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int playTime);

    void onVideoError(String error);

    void onFrequency();

    void onNetError(String error);

    void onVideoCloseAfterComplete();

    void onRequestLimit();
}
