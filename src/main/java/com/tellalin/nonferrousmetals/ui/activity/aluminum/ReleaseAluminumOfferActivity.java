package com.tellalin.nonferrousmetals.ui.activity.aluminum;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class ReleaseAluminumOfferActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "发布铝报价";
    }
}
