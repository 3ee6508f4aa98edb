package com.tellalin.nonferrousmetals.ui.activity.user;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class PersonalInfoActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "我的资料";
    }
}
