// Stand-in for the DAU ad-mediation SDK: the host's splash placement.
package com.jh.config;

public class DAUSplashConfig {
    /** seconds the network may take to fetch a splash */
    public double skipOutTime;
    /** seconds a splash shows */
    public double showMaxTime;
    /** 1 shows the skip control */
    public int skipBtn;
}
