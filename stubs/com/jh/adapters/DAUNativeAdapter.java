// Stand-in for the DAU ad-mediation SDK: the base of native adapters, which hand the host the ads'
// content to render.
package com.jh.adapters;

import android.content.Context;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUNativeConfig;
import com.jh.listenser.DAUNativeCoreListener;

import java.util.List;

public abstract class DAUNativeAdapter extends DAUAdsAdapter<DAUNativeConfig, DAUNativeCoreListener> {
    private int adsCount = 1;

    public DAUNativeAdapter(Context context, DAUNativeConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig,
                            DAUNativeCoreListener coreListener) {
        super(context, adzConfig, adPlatConfig, coreListener);
    }

    /**
     * The host's entry for native ads: asks for count ads.
     */
    public boolean handle(int count, long timeoutMillis) {
        adsCount = count;
        return handle(timeoutMillis);
    }

    @Override
    public boolean startRequestAd() {
        return startRequestAd(adsCount);
    }

    public abstract boolean startRequestAd(int count);

    public void notifyRequestAdSuccess(List<DAUNativeAdsInfo> ads) {
        if (answered()) {
            coreListener.onReceiveAdSuccess(this, ads);
        }
    }
}
