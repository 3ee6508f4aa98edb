// Stand-in for com.radish.framelibrary.utils.StringUtils (outside library, not served by any registry).
package com.radish.framelibrary.utils;

/**
 * Null-safe string checks and joining.
 */
public class StringUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * The parts joined in order, as plain concatenation does.
     */
    public static String appand(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
