// Stand-in for com.alibaba.sdk.android.push.register.VivoRegister (Aliyun push vendor channel, not served by the
// registries used here). No vendor channel exists: registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
