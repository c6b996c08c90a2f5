// Stand-in for the DAU ad-mediation SDK: the host's interstitial core listener.
package com.jh.listenser;

import com.jh.adapters.DAUAdsAdapter;

public interface DAUInterstitialCoreListener extends DAUCoreListener {
    void onReceiveAdSuccess(DAUAdsAdapter<?, ?> adapter);
}
