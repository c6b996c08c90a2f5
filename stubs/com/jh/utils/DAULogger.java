// Stand-in for the DAU ad-mediation SDK's logger.
package com.jh.utils;

import android.util.Log;

public class DAULogger {
    public static final String TAG = "DAU";

    public static void LogDByDebug(String msg) {
        Log.d(TAG, msg);
    }
}
