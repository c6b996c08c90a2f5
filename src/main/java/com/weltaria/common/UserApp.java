/*
 * Keeps the running Application in a static field so code without a context can reach it, and adds
 * small logging and package-name helpers.
 */
package com.weltaria.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class UserApp extends Application {
    private static UserApp curApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // curApp stays null until onCreate has run, so curApp() returns null before that.
        curApp = this;
    }

    public static UserApp curApp() {
        return curApp;
    }

    /**
     * Callers pass e.getMessage(), which may be null.
     */
    public static void LogE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }
}
