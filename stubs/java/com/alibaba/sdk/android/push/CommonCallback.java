// Stand-in for com.alibaba.sdk.android.push.CommonCallback (Aliyun push SDK, not served by the registries used here).
package com.alibaba.sdk.android.push;

/**
 * Result of a push service call.
 */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
