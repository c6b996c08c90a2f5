// Stand-in for the Vivo ad service: the ads on offer per position id, which a caller fills and
// clears. A load is answered on the main looper after the service's latency.
package com.vivo.mobilead;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.nativead.NativeResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class AdInventory {
    public static final int NO_AD = 40218;
    public static final long LATENCY_MILLIS = 200;

    private static final Map<String, List<NativeResponse>> offers = new HashMap<>();

    private AdInventory() {
    }

    public static void offer(String positionId, NativeResponse... ads) {
        offers.put(positionId, Arrays.asList(ads));
    }

    public static void clear() {
        offers.clear();
    }

    /**
     * Answers with the ads offered for the position, or with the message for NO_AD.
     */
    public static void load(final String positionId, final Consumer<List<NativeResponse>> loaded,
                                         final Consumer<String> noAd) {
        final List<NativeResponse> ads = offers.get(positionId);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ads == null) {
                    noAd.accept("no ad offered for position " + positionId);
                } else {
                    loaded.accept(ads);
                }
            }
        }, LATENCY_MILLIS);
    }
}
