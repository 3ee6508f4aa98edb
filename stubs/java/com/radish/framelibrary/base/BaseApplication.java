// Stand-in for com.radish.framelibrary.base.BaseApplication (outside library, not served by any registry).
package com.radish.framelibrary.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the live instance in a static field, set as soon as the base
 * context is attached and again in onCreate.
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
