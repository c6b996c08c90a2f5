// Stand-in for the Vivo ad SDK's splash: presents the ad offered for its position, with the app's
// title and slogan, as the decor view's last child. Skipping reports the dismissal; the caller
// takes the splash away.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.AdInventory;
import com.vivo.mobilead.AdScreen;

import java.util.List;
import java.util.function.Consumer;

public class VivoSplashAd {
    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private AdScreen screen;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    /**
     * In this stub the ad comes from AdInventory's offers after a fixed delay, rather than from a
     * request to Vivo's ad servers.
     */
    public void loadAd() {
        AdInventory.load(params.getPositionId(), new Consumer<List<NativeResponse>>() {
            @Override
            public void accept(List<NativeResponse> ads) {
                present(ads.get(0));
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String msg) {
                listener.onNoAD(new AdError(AdInventory.NO_AD, msg));
            }
        });
    }

    private void present(NativeResponse ad) {
        screen = new AdScreen(activity, ad.getTitle() + "\n\n" + params.getAppTitle() + "\n" + params.getAppDesc(), "跳过",
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(screen);
        listener.onADPresent();
    }

    public void close() {
        if (screen != null) {
            screen.remove();
        }
    }
}
