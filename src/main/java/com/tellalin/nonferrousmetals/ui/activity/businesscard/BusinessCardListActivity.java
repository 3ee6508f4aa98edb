/*
 * Lists all business cards at /card/getList, with the same grid and click behaviour as
 * PowerfulEnterpriseActivity, filtered by a user identity picked from a popup. A tapped identity
 * is only staged in chosenIdentity. It is applied, with a list reload, when the popup closes, so
 * picking and closing are two separate callbacks.
 */
package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import android.widget.TextView;

import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.view.popup.IdentityPopupWindow;

import java.util.Map;

/**
 * 名片：全部名片，按用户身份筛选；行和点击与实力企业相同
 */
public class BusinessCardListActivity extends PowerfulEnterpriseActivity {

    private TextView mIdentityTv;
    private IdentityPopupWindow mIdentityPopupWindow;
    // "" = 全部身份
    private String userType = "";
    // 弹窗里点的身份，弹窗关闭时生效；没点就关闭时为 null
    private String chosenIdentity;

    @Override
    protected int initLayout() {
        return R.layout.activity_business_card_list;
    }

    @Override
    protected String getTitleText() {
        return "名片";
    }

    @Override
    protected String getListUrl() {
        return "/card/getList";
    }

    @Override
    protected void putParams(Map<String, String> map) {
        map.put("userType", userType);
    }

    @Override
    protected void initView() {
        super.initView();
        mIdentityTv = findViewById(R.id.id_tv_identity);
        mIdentityPopupWindow = new IdentityPopupWindow(mActivity, findViewById(R.id.id_iv_identity));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Tapping the label toggles the popup open or closed, and the double-click guard drops
        // rapid repeat taps.
        mIdentityTv.setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (mIdentityPopupWindow.isShowing()) {
                mIdentityPopupWindow.dismiss();
            } else {
                mIdentityPopupWindow.show(v, 0, 1);
            }
        });
        // 点一个身份时收到它的名称，弹窗每次关闭时收到 null
        mIdentityPopupWindow.setOnIdentityPopClickListener(identity -> {
            // Example: tapping identity X first delivers X, which is stored and closes the popup;
            // the close then delivers null, which applies X below.
            if (identity != null) {
                chosenIdentity = identity;
                mIdentityPopupWindow.dismiss();
                return;
            }
            // "全部"或没选就关闭：不按身份筛选
            userType = chosenIdentity == null || "全部".equals(chosenIdentity) ? "" : chosenIdentity;
            // Clearing the staged choice means that the next close without a tap counts as no
            // choice and resets the filter, instead of reusing the previous pick.
            chosenIdentity = null;
            mIdentityTv.setText(userType.isEmpty() ? "用户身份" : userType);
            // Every close reloads the list, even when the filter value did not change.
            loadData(0);
        });
    }
}
