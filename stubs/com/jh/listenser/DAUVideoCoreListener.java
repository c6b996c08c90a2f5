// Stand-in for the DAU ad-mediation SDK: the host's rewarded video core listener; a close comes
// through onCloseAd.
package com.jh.listenser;

import com.jh.adapters.DAUAdsAdapter;

public interface DAUVideoCoreListener extends DAUCoreListener {
    void onReceiveAdSuccess(DAUAdsAdapter<?, ?> adapter);

    void onVideoStarted(DAUAdsAdapter<?, ?> adapter);

    void onVideoCompleted(DAUAdsAdapter<?, ?> adapter);

    void onVideoRewarded(DAUAdsAdapter<?, ?> adapter, String reward);
}
