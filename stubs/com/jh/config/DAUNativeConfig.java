// Stand-in for the DAU ad-mediation SDK: the host's native placement.
package com.jh.config;

public class DAUNativeConfig {
}
