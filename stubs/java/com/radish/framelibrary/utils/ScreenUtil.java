// Stand-in for com.radish.framelibrary.utils.ScreenUtil (outside library, not served by any registry).
package com.radish.framelibrary.utils;

import android.content.Context;

/**
 * Display size in pixels.
 */
public class ScreenUtil {

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
