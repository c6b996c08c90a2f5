// Stand-in for the DAU ad-mediation SDK: what the host hears from an adapter of any type.
package com.jh.listenser;

import com.jh.adapters.DAUAdsAdapter;

public interface DAUCoreListener {
    void onReceiveAdFailed(DAUAdsAdapter<?, ?> adapter, String error);

    void onShowAd(DAUAdsAdapter<?, ?> adapter);

    void onClickAd(DAUAdsAdapter<?, ?> adapter);

    void onCloseAd(DAUAdsAdapter<?, ?> adapter);
}
