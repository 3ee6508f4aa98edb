package com.tellalin.nonferrousmetals.ui.activity.mine;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class CustomerServiceActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "在线客服";
    }
}
