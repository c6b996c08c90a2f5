// Stand-in for the Vivo ad SDK's interstitial: loads the ad offered for its position and shows it
// as a plain screen over the activity.
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.AdInventory;
import com.vivo.mobilead.AdScreen;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import java.util.List;
import java.util.function.Consumer;

public class VivoInterstitialAd {
    private final Activity activity;
    private final InterstitialAdParams params;
    private final IAdListener listener;
    private NativeResponse ad;
    private AdScreen screen;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * In this stub the ad comes from the offers that AdInventory holds for the position, after a
     * fixed delay, rather than from a request to Vivo's ad servers.
     */
    public void load() {
        AdInventory.load(params.getPositionId(), new Consumer<List<NativeResponse>>() {
            @Override
            public void accept(List<NativeResponse> ads) {
                ad = ads.get(0);
                listener.onAdReady();
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String msg) {
                listener.onAdFailed(new VivoAdError(AdInventory.NO_AD, msg));
            }
        });
    }

    public void showAd() {
        if (ad == null) {
            return;
        }
        screen = new AdScreen(activity, ad.getTitle(), "关闭", new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                screen.remove();
                listener.onAdClosed();
            }
        });
        activity.addContentView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }
}
