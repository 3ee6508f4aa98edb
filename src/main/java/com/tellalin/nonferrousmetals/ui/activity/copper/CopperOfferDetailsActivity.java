/*
 * Copper quote details screen: it reuses the inherited web details page and supplies only the
 * title text and the copper price module value.
 */
package com.tellalin.nonferrousmetals.ui.activity.copper;

import com.tellalin.nonferrousmetals.config.ClassificationModule;
import com.tellalin.nonferrousmetals.ui.activity.OfferDetailsWebActivity;

/**
 * 铜报价详情
 */
public class CopperOfferDetailsActivity extends OfferDetailsWebActivity {

    @Override
    protected String getTitleText() {
        return "铜报价详情";
    }

    @Override
    protected String getModuleType() {
        return ClassificationModule.MODULE_COPPER_PRICE;
    }
}
