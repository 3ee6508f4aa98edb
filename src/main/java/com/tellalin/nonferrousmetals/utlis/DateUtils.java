/*
 * Formats an epoch-millisecond time as text with a caller-given pattern under the Chinese locale,
 * e.g. 0 with "yyyy-MM-dd" gives the day of the epoch in the device's time zone.
 */
package com.tellalin.nonferrousmetals.utlis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats epoch milliseconds with the given pattern, e.g. "yyyy-MM-dd".
     */
    public static String convertToString(long millis, String pattern) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between callers or threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(new Date(millis));
    }
}
