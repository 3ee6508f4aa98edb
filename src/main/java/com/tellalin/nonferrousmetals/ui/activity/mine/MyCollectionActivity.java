package com.tellalin.nonferrousmetals.ui.activity.mine;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class MyCollectionActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }
}
