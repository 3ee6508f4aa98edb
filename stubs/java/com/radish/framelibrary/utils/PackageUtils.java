// Stand-in for com.radish.framelibrary.utils.PackageUtils (outside library, not served by any registry).
package com.radish.framelibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads this app's package information from PackageManager.
 */
public class PackageUtils {

    /**
     * The versionName of this app, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
