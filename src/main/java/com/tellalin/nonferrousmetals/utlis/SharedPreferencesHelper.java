/*
 * Stores, per banner key, a "closed" flag and a time in the private preferences file
 * "banner_view", using the application context. The flag and the time sit in the same file under
 * caller-chosen keys, so a flag key and a time key must differ.
 */
package com.tellalin.nonferrousmetals.utlis;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellalin.nonferrousmetals.config.JGApplication;

/**
 * Remembers per banner key whether the user closed the banner and when. Kept in a preferences
 * file of its own on the application context.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "banner_view";

    private static SharedPreferences getPreferences() {
        return JGApplication.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveBannerView(String key, boolean closed) {
        // apply() writes in the background; the value can be read back at once from memory.
        getPreferences().edit().putBoolean(key, closed).apply();
    }

    public static boolean getBannerView(String key) {
        // An unknown key reads as false, so a banner counts as not closed until it is saved as
        // closed.
        return getPreferences().getBoolean(key, false);
    }

    public static void saveBannerViewTime(String key, long millis) {
        getPreferences().edit().putLong(key, millis).apply();
    }

    public static long getBannerViewTime(String key) {
        // An unknown key reads as 0, i.e. no time has been stored.
        return getPreferences().getLong(key, 0L);
    }
}
