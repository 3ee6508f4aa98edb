/*
 * Adds nothing to OfferRecyclerAdapter, so home offers use the same item_offer layout and the same
 * title and price binding.
 */
package com.tellalin.nonferrousmetals.adapter.offer;

import android.app.Activity;

import com.tellalin.nonferrousmetals.entity.offer.OfferBean;

import java.util.List;

/**
 * 首页铝/铜报价：品名、价格，与报价列表同样的行
 */
public class HomeOfferRecyclerAdapter extends OfferRecyclerAdapter {

    public HomeOfferRecyclerAdapter(Activity activity, List<OfferBean> list) {
        super(activity, list);
    }
}
