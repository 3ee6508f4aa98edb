package com.tellalin.nonferrousmetals.ui.activity.mine;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class NoticeActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "我的消息";
    }
}
