package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class BusinessCardListActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "名片";
    }
}
