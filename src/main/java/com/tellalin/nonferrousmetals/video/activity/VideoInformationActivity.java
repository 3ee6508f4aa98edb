package com.tellalin.nonferrousmetals.video.activity;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class VideoInformationActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "视频资讯";
    }
}
