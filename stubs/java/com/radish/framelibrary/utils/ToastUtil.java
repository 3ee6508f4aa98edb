// Stand-in for com.radish.framelibrary.utils.ToastUtil (outside library, not served by any registry).
package com.radish.framelibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a Toast.
 */
public class ToastUtil {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
