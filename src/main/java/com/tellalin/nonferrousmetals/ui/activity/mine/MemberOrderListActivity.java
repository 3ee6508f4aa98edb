package com.tellalin.nonferrousmetals.ui.activity.mine;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class MemberOrderListActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "会员订单";
    }
}
