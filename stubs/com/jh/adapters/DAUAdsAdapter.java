// Stand-in for the DAU ad-mediation SDK: the base of every adapter. It holds what the host hands an
// adapter, the host's entry with its timeout, and the notify calls that reach the core listener.
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.config.DAUAdPlatDistribConfig;
import com.jh.listenser.DAUCoreListener;

public abstract class DAUAdsAdapter<C, L extends DAUCoreListener> {
    protected Context ctx;
    protected C adzConfig;
    protected DAUAdPlatDistribConfig adPlatConfig;
    protected L coreListener;
    protected boolean isTimeOut;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            requestTimeOut();
        }
    };

    protected DAUAdsAdapter(Context context, C adzConfig, DAUAdPlatDistribConfig adPlatConfig, L coreListener) {
        this.ctx = context;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
    }

    /**
     * The host's entry: starts a request and gives the network timeoutMillis to answer. False when
     * the request could not start.
     */
    public boolean handle(long timeoutMillis) {
        isTimeOut = false;
        handler.postDelayed(timeout, timeoutMillis);
        if (startRequestAd()) {
            return true;
        }
        handler.removeCallbacks(timeout);
        return false;
    }

    public abstract boolean startRequestAd();

    public abstract void onFinishClearCache();

    public abstract void requestTimeOut();

    public void finish() {
        onFinishClearCache();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * The network answered; the adapter reports the outcome itself, later.
     */
    public void notifyCallbacks() {
        handler.removeCallbacks(timeout);
    }

    /**
     * True when an answer may still reach the host, which gives up on a request that timed out.
     */
    protected boolean answered() {
        notifyCallbacks();
        return !isTimeOut;
    }

    public void notifyRequestAdFail(String error) {
        if (answered()) {
            coreListener.onReceiveAdFailed(this, error);
        }
    }

    public void notifyShowAd() {
        coreListener.onShowAd(this);
    }

    public void notifyClickAd() {
        coreListener.onClickAd(this);
    }

    public void notifyCloseAd() {
        coreListener.onCloseAd(this);
    }
}
