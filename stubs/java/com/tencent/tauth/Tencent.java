// Stand-in for com.tencent.tauth.Tencent (QQ open SDK, not served by any registry). Sharing to QQ is not rebuilt:
// without the QQ app and its SDK a share cannot happen, so every share reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * QQ entry point for one app id.
 */
public class Tencent {
    /** Error code reported when QQ is not there to take the share. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Reports onError at once: no QQ app can take the share.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            // This stub ignores the Activity and the Bundle and reports the error at once; in the
            // QQ SDK this call opens QQ's share screen, and the outcome reaches the listener
            // later.
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ未安装", "no QQ app for app id " + appId));
        }
    }

    /**
     * No QQ request is ever pending, so no result belongs to QQ: always false and the listener is
     * not called.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
