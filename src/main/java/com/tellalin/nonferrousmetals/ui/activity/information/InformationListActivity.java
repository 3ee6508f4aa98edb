package com.tellalin.nonferrousmetals.ui.activity.information;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class InformationListActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "资讯";
    }
}
