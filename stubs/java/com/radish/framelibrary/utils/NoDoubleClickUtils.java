// Stand-in for com.radish.framelibrary.utils.NoDoubleClickUtils (outside library, not served by any registry).
package com.radish.framelibrary.utils;

import android.os.SystemClock;

/**
 * Tells a second click within a short time from the one before it.
 */
public class NoDoubleClickUtils {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime = -MIN_INTERVAL;

    /**
     * True when the previous accepted click was less than a second ago; otherwise remembers this
     * click and returns false.
     */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
