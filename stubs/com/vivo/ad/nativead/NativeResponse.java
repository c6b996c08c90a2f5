// Stand-in for the Vivo ad SDK: one ad as the ad service offers it. It logs the exposure and the
// clicks that it is told of.
package com.vivo.ad.nativead;

import android.util.Log;
import android.view.View;

public class NativeResponse {
    public static final String TAG = "VivoNativeResponse";

    private final String title;
    private final String desc;
    private final String imgUrl;
    private final String iconUrl;
    private final int adType;

    public NativeResponse(String title, String desc, String imgUrl, String iconUrl, int adType) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.iconUrl = iconUrl;
        this.adType = adType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAdType() {
        return adType;
    }

    public void onExposured(View view) {
        Log.d(TAG, "exposure of " + title + " in " + view.getClass().getSimpleName());
    }

    public void onClicked(View view, int rawX, int rawY) {
        Log.d(TAG, "click on " + title + " at " + rawX + "," + rawY);
    }
}
