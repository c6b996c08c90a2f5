// Stand-in for the Vivo ad SDK: a interstitial ad request.
package com.vivo.mobilead.interstitial;

import com.vivo.mobilead.AdParams;

public class InterstitialAdParams extends AdParams {

    private InterstitialAdParams(String positionId) {
        super(positionId);
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public InterstitialAdParams build() {
            return new InterstitialAdParams(positionId);
        }
    }
}
