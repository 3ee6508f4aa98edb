/*
 * Reuses the copper offer release form for aluminum, changing only the heading, the classification
 * module (MODULE_PRICE) and the endpoint the new offer is posted to (/price/add).
 */
package com.tellalin.nonferrousmetals.ui.activity.aluminum;

import com.tellalin.nonferrousmetals.config.ClassificationModule;
import com.tellalin.nonferrousmetals.ui.activity.copper.ReleaseCopperOfferActivity;

/**
 * 发布铝报价：铝报价的分类和接口
 */
public class ReleaseAluminumOfferActivity extends ReleaseCopperOfferActivity {

    @Override
    protected String getTitleText() {
        return "发布铝报价";
    }

    @Override
    protected String getModule() {
        return ClassificationModule.MODULE_PRICE;
    }

    @Override
    protected String getAddUrl() {
        return "/price/add";
    }
}
