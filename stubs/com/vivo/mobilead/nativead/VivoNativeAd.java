// Stand-in for the Vivo ad SDK's native ad: loads the ads offered for its position.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.AdInventory;

import java.util.List;
import java.util.function.Consumer;

public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /**
     * Ads come from AdInventory after a fixed delay in this stub, not from Vivo's servers.
     */
    public void loadAd() {
        AdInventory.load(params.getPositionId(), new Consumer<List<NativeResponse>>() {
            @Override
            public void accept(List<NativeResponse> ads) {
                listener.onADLoaded(ads);
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String msg) {
                listener.onNoAD(new AdError(AdInventory.NO_AD, msg));
            }
        });
    }
}
