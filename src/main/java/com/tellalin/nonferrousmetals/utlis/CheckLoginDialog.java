/*
 * Gate checks run before actions that need a signed-in user or a complete profile. Sign-in is
 * judged only by whether JGApplication holds a non-empty access token. Profile completeness is
 * judged by the cached UserDetailsBean having a name, a phone and a district. When a check fails,
 * the caller gets false at once while a dialog offers the login or profile screen. The blocked
 * action is not resumed afterwards, so the user has to trigger it again.
 */
package com.tellalin.nonferrousmetals.utlis;

import android.app.Activity;
import android.content.Intent;

import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.widget.GeneralDialog;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.user.UserDetailsBean;
import com.tellalin.nonferrousmetals.ui.activity.user.LoginActivity;
import com.tellalin.nonferrousmetals.ui.activity.user.PersonalInfoActivity;

/**
 * Checks made before an action that needs a signed-in user or a complete profile. When a check
 * fails, a prompt offers the screen that fixes it.
 */
public class CheckLoginDialog {

    /**
     * Quiet check: true when an access token is stored. Shows nothing, so it can run on every
     * resume.
     */
    public static boolean againJudgeLogin(Activity activity) {
        // The activity argument is unused here; only JGApplication's token is read.
        return StringUtils.isNotEmpty(JGApplication.getAccess_token());
    }

    /**
     * True when an access token is stored. Otherwise shows the given text with a button that
     * opens the login screen, and returns false.
     */
    public static boolean againJudgeLogin(Activity activity, String text) {
        if (againJudgeLogin(activity)) {
            return true;
        }
        // Confirm dismisses the dialog and opens the login screen; cancel only dismisses.
        GeneralDialog dialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt(text);
        dialog.setYesTxt("去登录");
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(sureDialog -> {
            sureDialog.dismiss();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        });
        dialog.setOnCureButtonClickListener(cureDialog -> cureDialog.dismiss());
        dialog.show();
        return false;
    }

    /**
     * True when the loaded user has a name, a phone and a district. Otherwise shows a prompt with
     * a button that opens the profile screen, and returns false.
     */
    public static boolean isTheDataPerfect(Activity activity) {
        // A null cached user counts as incomplete, for example after PersonalInfoActivity clears
        // it on a successful save.
        UserDetailsBean user = JGApplication.getUserTypeBean();
        if (user != null && user.getData() != null
                && StringUtils.isNotEmpty(user.getData().getName())
                && StringUtils.isNotEmpty(user.getData().getPhone())
                && StringUtils.isNotEmpty(user.getData().getDistrict())) {
            return true;
        }
        GeneralDialog dialog = new GeneralDialog(activity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("你的资料还未完善，请先完善姓名、电话和地区。");
        dialog.setYesTxt("去完善");
        dialog.setCureTxt("取消");
        // Confirm dismisses the dialog and opens PersonalInfoActivity; cancel only dismisses.
        dialog.setOnSureButtonClickListener(sureDialog -> {
            sureDialog.dismiss();
            Intent intent = new Intent(activity, PersonalInfoActivity.class);
            intent.putExtra("title", "我的资料");
            activity.startActivity(intent);
        });
        dialog.setOnCureButtonClickListener(cureDialog -> cureDialog.dismiss());
        dialog.show();
        return false;
    }
}
