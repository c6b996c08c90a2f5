// Stand-in for the DAU ad-mediation SDK: the host's banner core listener.
package com.jh.listenser;

import com.jh.adapters.DAUAdsAdapter;

public interface DAUBannerCoreListener extends DAUCoreListener {
    void onReceiveAdSuccess(DAUAdsAdapter<?, ?> adapter);
}
