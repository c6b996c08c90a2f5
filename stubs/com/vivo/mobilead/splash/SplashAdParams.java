// Stand-in for the Vivo ad SDK: a splash request. The stand-in answers at once, so the fetch
// timeout and the orientation are taken and not needed.
package com.vivo.mobilead.splash;

import com.vivo.mobilead.AdParams;

public class SplashAdParams extends AdParams {
    private final String appTitle;
    private final String appDesc;

    private SplashAdParams(Builder builder) {
        super(builder.positionId);
        appTitle = builder.appTitle;
        appDesc = builder.appDesc;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public static class Builder {
        private final String positionId;
        private String appTitle;
        private String appDesc;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
