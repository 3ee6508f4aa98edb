/*
 * Paged two-column grid of recommended business cards from /card/getRecommendAllList, built on
 * PagedListActivity with BusinessCardBean items and the home-page card adapter. Tapping a card
 * opens the enterprise detail through AdClickUitls.openCard. Subclasses reuse this adapter, grid
 * and click handling, and override only the URL, title, layout and request params.
 */
package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import androidx.recyclerview.widget.GridLayoutManager;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.nonferrousmetals.adapter.businesscard.HomeBusinessCardRecyclerAdapter;
import com.tellalin.nonferrousmetals.entity.businesscard.BusinessCardBean;
import com.tellalin.nonferrousmetals.ui.activity.PagedListActivity;
import com.tellalin.nonferrousmetals.utlis.AdClickUitls;

/**
 * 实力企业（首页实力企业的"更多"）：推荐的名片，点一张打开企业详情，和首页的实力企业一样
 */
public class PowerfulEnterpriseActivity extends PagedListActivity<BusinessCardBean> {

    @Override
    protected String getTitleText() {
        return "实力企业";
    }

    @Override
    protected String getListUrl() {
        return "/card/getRecommendAllList";
    }

    @Override
    protected Class<BusinessCardBean> getItemClass() {
        return BusinessCardBean.class;
    }

    @Override
    protected BaseRecyclerViewAdapter<BusinessCardBean> createAdapter() {
        return new HomeBusinessCardRecyclerAdapter(mActivity, mList);
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    /**
     * 企业详情
     */
    @Override
    protected void onItemClick(BusinessCardBean item) {
        // The detail is requested from /card/getFabricantDetail, with the tapped card's userId
        // sent under the "userId" key.
        AdClickUitls.openCard(mActivity, "/card/getFabricantDetail", "userId", item.getUserId());
    }
}
