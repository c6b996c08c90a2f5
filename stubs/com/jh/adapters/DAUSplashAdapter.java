// Stand-in for the DAU ad-mediation SDK: the base of splash adapters, which show in the host's
// root view.
package com.jh.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.config.DAUSplashConfig;
import com.jh.listenser.DAUSplashCoreListener;

public abstract class DAUSplashAdapter extends DAUAdsAdapter<DAUSplashConfig, DAUSplashCoreListener> {
    protected ViewGroup rootView;

    public DAUSplashAdapter(ViewGroup rootView, Context context, DAUSplashConfig adzConfig,
                            DAUAdPlatDistribConfig adPlatConfig, DAUSplashCoreListener coreListener) {
        super(context, adzConfig, adPlatConfig, coreListener);
        this.rootView = rootView;
    }

    public void notifyRequestAdSuccess() {
        if (answered()) {
            coreListener.onReceiveAdSuccess(this);
        }
    }
}
