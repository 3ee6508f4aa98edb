/*
 * Provides the object a WebView page calls into. When the page invokes actionFromJsWithParam, the
 * passed data is only logged. A fixed dialog then tells the user they may not view this phone
 * number, and offers to buy membership online, call customer service, or close.
 */
package com.tellalin.nonferrousmetals.config;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.ui.activity.member.OpenMemberActivity;
import com.tellalin.nonferrousmetals.utlis.CallPhoneUtils;


public class JavaInterface {
    /**
     * The activity is used to run on the UI thread, build the dialog and start the next screen.
     */
    private Activity mContext;
    
    public JavaInterface(Activity mContext) {
        this.mContext = mContext;
    }
    
    /**
     * Only methods with this annotation can be called from the page's JavaScript.
     */
    @JavascriptInterface
    public void actionFromJsWithParam(String data) {
        LogUtils.e(data);
        // The page calls in on the WebView's bridge thread: the dialog is built and shown on the
        // main thread.
        mContext.runOnUiThread(() -> {
            GeneralDialog dialog = new GeneralDialog(mContext, android.R.style.Theme_InputMethod);
            dialog.setCloseVisible(View.VISIBLE);
            dialog.setCloseBackground(R.mipmap.icon_dialog_close);
            dialog.setContentTxt("对不起，你没有权限查看该电话。请联系客服购买或升级会员为VIP会员！");
            dialog.setYesBackground(R.drawable.shape_green_corner_background);
            dialog.setYesColor(mContext.getResources().getColor(R.color.white));
            dialog.setCenterTxt("联系客服");
            dialog.setYesTxt("在线购买");
            dialog.setCureTxt("知道了");
            dialog.setCenter(View.VISIBLE);
            dialog.setCenterBackground(R.color.blue_007AF7);
            dialog.setCenterColor(mContext.getResources().getColor(R.color.white));
            dialog.setOnCloseButtonClickListener(clicked -> {
                clicked.dismiss();
            });
            // "在线购买" (buy online) opens OpenMemberActivity with moduleType "1", then closes the
            // dialog.
            dialog.setOnSureButtonClickListener(clicked -> {
                clicked.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("moduleType", "1");
                UiManager.startActivity(mContext, OpenMemberActivity.class, bundle);
                dialog.dismiss();
            });
            // "联系客服" (contact customer service) dials customer service through CallPhoneUtils,
            // then closes the dialog.
            dialog.setOnCenterButtonClickListener(clicked -> {
                CallPhoneUtils.DIALPhoneCustomerService(mContext);
                dialog.dismiss();
            });
            // "知道了" (got it) only closes the dialog.
            dialog.setOnCureButtonClickListener(clicked -> {
                clicked.dismiss();
                dialog.dismiss();
            });
            dialog.show();
        });
    }
    
}
