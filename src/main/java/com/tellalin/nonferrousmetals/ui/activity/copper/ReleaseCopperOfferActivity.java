package com.tellalin.nonferrousmetals.ui.activity.copper;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class ReleaseCopperOfferActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "发布铜报价";
    }
}
