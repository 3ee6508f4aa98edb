/*
 * Shows the "no permission" prompt for a detail page that the server refused. Each public method
 * picks the server message out of its bean and names the membership module; showDialog then builds
 * a new dialog with close, buy, call and dismiss buttons. The buy button opens OpenMemberActivity
 * with the module, and the call button dials customer service.
 */
package com.tellalin.nonferrousmetals.utlis;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.config.ClassificationModule;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.entity.circle.CircleBean;
import com.tellalin.nonferrousmetals.entity.circle.CircleDetailsBean;
import com.tellalin.nonferrousmetals.entity.offer.OfferBean;
import com.tellalin.nonferrousmetals.ui.activity.member.OpenMemberActivity;

/**
 * The prompt shown when the server refuses a detail page (the answer's code is not "000"): it
 * shows the server's message and offers membership ("在线购买") or a call to customer service.
 * Same look as the phone prompt of config.JavaInterface.
 */
public class SetViewPermissionDialogUtils {
    /**
     * Used whenever the server's message is null or empty.
     */
    private static final String DEFAULT_MESSAGE = "对不起，你没有权限查看该信息。请联系客服购买或升级会员！";
    private final Activity mActivity;

    public SetViewPermissionDialogUtils(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 铜报价详情无权限
     */
    public void setCopperOfferViewPermissionDialog(BaseBean baseBean, OfferBean offerBean) {
        // A null bean gives a null message, and with it the default text.
        showDialog(baseBean == null ? null : baseBean.getMessage(), ClassificationModule.MODULE_COPPER_PRICE);
    }

    /**
     * 铝报价详情无权限
     */
    public void setOfferViewPermissionDialog(BaseBean baseBean, OfferBean offerBean) {
        showDialog(baseBean == null ? null : baseBean.getMessage(), ClassificationModule.MODULE_PRICE);
    }

    /**
     * 圈子详情无权限
     */
    public void setCircleViewPermissionDialog(CircleBean circleBean, CircleDetailsBean circleDetailsBean) {
        // The circle case reads the message from the details bean, not from the circle bean.
        showDialog(circleDetailsBean == null ? null : circleDetailsBean.getMessage(), ClassificationModule.MODULE_CIRCLE);
    }

    /**
     * moduleType is passed to OpenMemberActivity under the key "moduleType", so the membership
     * page opens on that module.
     */
    private void showDialog(String message, String moduleType) {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setCloseVisible(View.VISIBLE);
        dialog.setCloseBackground(R.mipmap.icon_dialog_close);
        dialog.setContentTxt(TextUtils.isEmpty(message) ? DEFAULT_MESSAGE : message);
        dialog.setYesBackground(R.drawable.shape_green_corner_background);
        dialog.setYesColor(mActivity.getResources().getColor(R.color.white));
        dialog.setCenterTxt("联系客服");
        dialog.setYesTxt("在线购买");
        dialog.setCureTxt("知道了");
        dialog.setCenter(View.VISIBLE);
        dialog.setCenterBackground(R.color.blue_007AF7);
        dialog.setCenterColor(mActivity.getResources().getColor(R.color.white));
        dialog.setOnCloseButtonClickListener(closeDialog -> closeDialog.dismiss());
        dialog.setOnSureButtonClickListener(sureDialog -> {
            // The dialog is dismissed before the next screen starts, so it is not left open behind
            // it.
            sureDialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("moduleType", moduleType);
            UiManager.startActivity(mActivity, OpenMemberActivity.class, bundle);
        });
        dialog.setOnCenterButtonClickListener(centerDialog -> {
            centerDialog.dismiss();
            // The dialog closes first, then the customer-service call starts.
            CallPhoneUtils.DIALPhoneCustomerService(mActivity);
        });
        dialog.setOnCureButtonClickListener(cureDialog -> cureDialog.dismiss());
        dialog.show();
    }
}
