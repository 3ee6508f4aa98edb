/*
 * Starts the dialer, either for a given number or for the customer-service number from
 * JGApplication's system configuration; both paths share the empty-number toast.
 */
package com.tellalin.nonferrousmetals.utlis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.radish.framelibrary.utils.ToastUtil;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.ConfigSystem;

/**
 * Opens the phone's dialer; the user places the call there, so no call permission is needed.
 */
public class CallPhoneUtils {

    /**
     * Opens the dialer with the number filled in. An empty number only shows a toast.
     */
    public static void DIALPhone(Activity activity, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(activity, "暂无联系电话");
            return;
        }
        // The number is appended to "tel:" as given, without any reformatting.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * 联系客服: dials the customer-service number of the system configuration (/config/system/get);
     * without one, the same toast as an empty number.
     */
    public static void DIALPhoneCustomerService(Activity activity) {
        ConfigSystem configSystem = JGApplication.getConfigSystem();
        // A missing configuration and missing configuration data both become null, so DIALPhone
        // shows its toast instead of failing.
        DIALPhone(activity, configSystem == null || configSystem.getData() == null ? null
                : configSystem.getData().getCustomerServicePhone());
    }
}
