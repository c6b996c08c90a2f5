// Stand-in for the DAU ad-mediation SDK: what the host tells an adapter about its ad platform.
package com.jh.config;

public class DAUAdPlatDistribConfig {
    public int platId;
    /** "appId,positionId" */
    public String adIdVals;
    /** 0 none, 1 top right, 2 above the ad */
    public int clsbtnPosition;
    /** "width,..." in dp */
    public String clsbtnSize;
}
