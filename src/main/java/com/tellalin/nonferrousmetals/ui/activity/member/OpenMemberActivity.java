package com.tellalin.nonferrousmetals.ui.activity.member;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class OpenMemberActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "开通会员";
    }
}
