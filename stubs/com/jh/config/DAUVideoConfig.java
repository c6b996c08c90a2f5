// Stand-in for the DAU ad-mediation SDK: the host's video placement.
package com.jh.config;

public class DAUVideoConfig {
}
