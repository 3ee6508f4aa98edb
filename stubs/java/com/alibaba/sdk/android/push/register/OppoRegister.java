// Stand-in for com.alibaba.sdk.android.push.register.OppoRegister (Aliyun push vendor channel, not served by the
// registries used here). No vendor channel exists: registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
