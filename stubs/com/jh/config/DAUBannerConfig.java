// Stand-in for the DAU ad-mediation SDK: the host's banner placement.
package com.jh.config;

public class DAUBannerConfig {
}
