// Stand-in for com.radish.framelibrary.utils.StringUtil (outside library, not served by any registry).
package com.radish.framelibrary.utils;

/**
 * String joining.
 */
public class StringUtil {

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
