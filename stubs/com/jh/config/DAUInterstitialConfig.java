// Stand-in for the DAU ad-mediation SDK: the host's interstitial placement.
package com.jh.config;

public class DAUInterstitialConfig {
}
