// Stand-in for the DAU ad-mediation SDK: the base of interstitial adapters.
package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUInterstitialConfig;
import com.jh.listenser.DAUInterstitialCoreListener;

public abstract class DAUInterstitialAdapter extends DAUAdsAdapter<DAUInterstitialConfig, DAUInterstitialCoreListener> {

    public DAUInterstitialAdapter(Context context, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
                                  DAUInterstitialCoreListener coreListener) {
        super(context, adzConfig, adPlatConfig, coreListener);
    }

    public abstract void startShowAd();

    public abstract boolean isLoaded();

    public void notifyRequestAdSuccess() {
        if (answered()) {
            coreListener.onReceiveAdSuccess(this);
        }
    }
}
