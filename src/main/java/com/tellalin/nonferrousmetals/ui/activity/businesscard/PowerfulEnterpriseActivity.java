package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

public class PowerfulEnterpriseActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "实力企业";
    }
}
