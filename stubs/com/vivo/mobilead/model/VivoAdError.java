// Stand-in for the Vivo ad SDK: why an interstitial load brought no ad.
package com.vivo.mobilead.model;

import com.vivo.ad.model.AdError;

public class VivoAdError extends AdError {

    public VivoAdError(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
