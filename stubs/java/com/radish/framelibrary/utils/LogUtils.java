// Stand-in for com.radish.framelibrary.utils.LogUtils (outside library, not served by any registry).
package com.radish.framelibrary.utils;

import android.util.Log;

/**
 * Writes messages to android.util.Log under one tag.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
