/*
 * Admin entry screen: the layout holds the management entries, and initListener wires the copper
 * quote entry to open the copper quote administration list.
 */
package com.tellalin.nonferrousmetals.ui.activity.mine;

import com.radish.framelibrary.utils.UiManager;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;
import com.tellalin.nonferrousmetals.ui.activity.copper.CopperOfferListAdministrationActivity;

/**
 * 我的管理员：管理入口列表。
 */
public class AdministratorsActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "我的管理员";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_administrators;
    }

    /**
     * Starts the target screen without extras.
     */
    @Override
    protected void initListener() {
        //铜报价管理
        findViewById(R.id.id_tv_copper_offer).setOnClickListener(v ->
                UiManager.startActivity(mActivity, CopperOfferListAdministrationActivity.class));
    }
}
