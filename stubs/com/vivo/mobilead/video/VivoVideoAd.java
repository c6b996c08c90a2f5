// Stand-in for the Vivo ad SDK's rewarded video: loads the video offered for its position.
package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.ad.video.VideoAdResponse;
import com.vivo.mobilead.AdInventory;

import java.util.List;
import java.util.function.Consumer;

public class VivoVideoAd {
    private final VideoAdParams params;
    private final VideoAdListener listener;
    private VideoAdResponse response;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /**
     * In this stub the video comes from AdInventory after a fixed delay, not from Vivo's servers.
     */
    public void loadAd() {
        AdInventory.load(params.getPositionId(), new Consumer<List<NativeResponse>>() {
            @Override
            public void accept(List<NativeResponse> ads) {
                response = new VideoAdResponse(ads.get(0), listener);
                listener.onAdLoad(response);
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String msg) {
                listener.onAdFailed(msg);
            }
        });
    }

    public ActivityBridge getActivityBridge() {
        return new ActivityBridge(response);
    }
}
