package com.tellalin.nonferrousmetals.ui.activity.member;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class MyMoreMemberListActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "我的会员";
    }
}
