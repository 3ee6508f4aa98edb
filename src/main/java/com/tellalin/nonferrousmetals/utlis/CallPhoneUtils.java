package com.tellalin.nonferrousmetals.utlis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.radish.framelibrary.utils.ToastUtil;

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
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * 联系客服: the system configuration carries no customer-service number, so the dialer opens
     * empty for the user to type it.
     */
    public static void DIALPhoneCustomerService(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL));
    }
}
