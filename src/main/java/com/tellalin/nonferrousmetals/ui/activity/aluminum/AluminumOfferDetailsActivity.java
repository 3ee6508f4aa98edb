/*
 * Aluminum offer detail page that reuses OfferDetailsWebActivity and supplies only its own heading
 * and the MODULE_PRICE module type.
 */
package com.tellalin.nonferrousmetals.ui.activity.aluminum;

import com.tellalin.nonferrousmetals.config.ClassificationModule;
import com.tellalin.nonferrousmetals.ui.activity.OfferDetailsWebActivity;

/**
 * 铝报价详情
 */
public class AluminumOfferDetailsActivity extends OfferDetailsWebActivity {

    @Override
    protected String getTitleText() {
        return "铝报价详情";
    }

    @Override
    protected String getModuleType() {
        return ClassificationModule.MODULE_PRICE;
    }
}
