package com.tellalin.nonferrousmetals.video.activity;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class VideoCollectionActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "视频收藏";
    }
}
