// Stand-in for the Vivo ad SDK: a video ad request.
package com.vivo.mobilead.video;

import com.vivo.mobilead.AdParams;

public class VideoAdParams extends AdParams {

    private VideoAdParams(String positionId) {
        super(positionId);
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public VideoAdParams build() {
            return new VideoAdParams(positionId);
        }
    }
}
