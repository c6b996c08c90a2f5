/*
 * Reads the screen's width and height in pixels from the given context's display metrics.
 */
package com.weltaria.common;

import android.content.Context;

public class BaseActivityHelper {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
