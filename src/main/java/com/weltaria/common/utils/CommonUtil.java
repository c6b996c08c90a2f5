/*
 * Converts dp to pixels and reads the screen height through BaseActivityHelper.
 */
package com.weltaria.common.utils;

import android.content.Context;

import com.weltaria.common.BaseActivityHelper;

public class CommonUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 30 dp at density 1.5 gives (int) 45.5
        // = 45 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return BaseActivityHelper.getScreenHeight(context);
    }
}
