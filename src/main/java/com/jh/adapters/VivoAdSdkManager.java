package com.jh.adapters;

/**
 * Rules shared by the Vivo adapters: no interstitial right after a rewarded video closed, and
 * banners no more often than a minimum interval.
 */
public class VivoAdSdkManager {
    private static final long INTER_HOLD_AFTER_VIDEO = 30 * 1000;
    private static final long BANNER_INTERVAL = 30 * 1000;
    private static final VivoAdSdkManager instance = new VivoAdSdkManager();

    /**
     * Zero until a video closes, so interstitials are allowed from the start.
     */
    private long videoCloseTime;
    private long lastBannerTime;

    public static VivoAdSdkManager getInstance() {
        return instance;
    }

    public void setVideoCloseTime() {
        videoCloseTime = System.currentTimeMillis();
    }

    public boolean canShowInter() {
        return System.currentTimeMillis() - videoCloseTime >= INTER_HOLD_AFTER_VIDEO;
    }

    /**
     * Also records curTime when it answers true, so a second call within 30 s returns false.
     */
    public boolean canShowBanner(long curTime) {
        if (curTime - lastBannerTime < BANNER_INTERVAL) {
            return false;
        }
        lastBannerTime = curTime;
        return true;
    }
}
