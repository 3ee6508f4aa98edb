// Stand-in for com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (Aliyun push SDK, not served by the
// registries used here). No push server is contacted: the service keeps its state in memory.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Hands out the one CloudPushService of the process.
 */
public class PushServiceFactory {
    private static final LocalCloudPushService SERVICE = new LocalCloudPushService();

    /**
     * The in-memory service needs no setup.
     */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    /**
     * Records registration, the bound account and the do-not-disturb window, and answers every
     * call with success.
     */
    private static class LocalCloudPushService implements CloudPushService {
        private boolean registered;
        private String account;
        private int[] doNotDisturb;

        @Override
        public synchronized void register(Context context, CommonCallback callback) {
            registered = true;
            if (callback != null) {
                // The callback runs at once on the calling thread, whereas the SDK answers later,
                // after its exchange with the push server.
                callback.onSuccess("registered");
            }
        }

        @Override
        public synchronized void bindAccount(String account, CommonCallback callback) {
            this.account = account;
            if (callback != null) {
                callback.onSuccess(account);
            }
        }

        @Override
        public synchronized void unbindAccount(CommonCallback callback) {
            String old = account;
            account = null;
            if (callback != null) {
                callback.onSuccess(old == null ? "" : old);
            }
        }

        @Override
        public synchronized void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute,
                                                 CommonCallback callback) {
            doNotDisturb = new int[]{startHour, startMinute, endHour, endMinute};
            if (callback != null) {
                callback.onSuccess(startHour + ":" + startMinute + "~" + endHour + ":" + endMinute);
            }
        }

        @Override
        public synchronized void closeDoNotDisturbMode() {
            doNotDisturb = null;
        }
    }
}
