// Stand-in for the Vivo ad SDK: a native ad request.
package com.vivo.mobilead.nativead;

import com.vivo.mobilead.AdParams;

public class NativeAdParams extends AdParams {

    private NativeAdParams(String positionId) {
        super(positionId);
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(positionId);
        }
    }
}
