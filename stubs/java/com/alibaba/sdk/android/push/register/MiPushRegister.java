// Stand-in for com.alibaba.sdk.android.push.register.MiPushRegister (Aliyun push vendor channel, not served by the
// registries used here). No vendor channel exists: registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
