/*
 * News details screen: it inherits the web details page and overrides only the title text.
 */
package com.tellalin.nonferrousmetals.ui.activity.information;

import com.tellalin.nonferrousmetals.ui.activity.OfferDetailsWebActivity;

/**
 * 资讯详情：WebView 打开 "url"，标题取 "title"
 */
public class InformationDetailsActivity extends OfferDetailsWebActivity {

    @Override
    protected String getTitleText() {
        return "资讯详情";
    }
}
