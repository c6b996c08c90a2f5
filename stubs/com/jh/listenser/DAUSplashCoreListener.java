// Stand-in for the DAU ad-mediation SDK: the host's splash core listener.
package com.jh.listenser;

import com.jh.adapters.DAUAdsAdapter;

public interface DAUSplashCoreListener extends DAUCoreListener {
    void onReceiveAdSuccess(DAUAdsAdapter<?, ?> adapter);
}
