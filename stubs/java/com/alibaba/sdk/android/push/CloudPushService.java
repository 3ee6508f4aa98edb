// Stand-in for com.alibaba.sdk.android.push.CloudPushService (Aliyun push SDK, not served by the registries used
// here). The push service itself is not rebuilt.
package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * The push service calls the app makes.
 */
public interface CloudPushService {

    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, CommonCallback callback);

    void closeDoNotDisturbMode();
}
