package com.tellalin.nonferrousmetals.video.activity;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class MyVideoActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "我的视频";
    }
}
