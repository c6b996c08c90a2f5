// Stand-in for the DAU ad-mediation SDK: the base of banner adapters, which put their view into the
// host's banner container.
package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUBannerConfig;
import com.jh.listenser.DAUBannerCoreListener;

public abstract class DAUBannerAdapter extends DAUAdsAdapter<DAUBannerConfig, DAUBannerCoreListener> {
    protected ViewGroup bannerContainer;

    public DAUBannerAdapter(ViewGroup bannerContainer, Context context, DAUBannerConfig adzConfig,
                            DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener coreListener) {
        super(context, adzConfig, adPlatConfig, coreListener);
        this.bannerContainer = bannerContainer;
    }

    public void notifyRequestAdSuccess() {
        if (answered()) {
            coreListener.onReceiveAdSuccess(this);
        }
    }

    /**
     * Shows the banner in the host's container; this is the banner's show.
     */
    public void addAdView(View view) {
        bannerContainer.addView(view);
        notifyShowAd();
    }
}
