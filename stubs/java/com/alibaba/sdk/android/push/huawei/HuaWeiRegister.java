// Stand-in for com.alibaba.sdk.android.push.huawei.HuaWeiRegister (Aliyun push vendor channel, not served by the
// registries used here). No vendor channel exists: registering does nothing.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
