/*
 * Paged list of collected circle posts. It swaps the text-row display for the circle adapter and
 * opens circle details on a tap. Through EventBus it reloads whenever a CircleRefreshBus event is
 * posted, and MyCircleActivity inherits all of this.
 */
package com.tellalin.nonferrousmetals.ui.activity.mine;

import android.content.Intent;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.nonferrousmetals.adapter.circle.CircleListRecyclerAdapter;
import com.tellalin.nonferrousmetals.bus.CircleRefreshBus;
import com.tellalin.nonferrousmetals.entity.circle.CircleBean;
import com.tellalin.nonferrousmetals.ui.activity.PagedListActivity;
import com.tellalin.nonferrousmetals.ui.activity.circle.CircleDetailsActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏：收藏的圈子信息，点一条打开圈子详情
 */
public class MyCollectionActivity extends PagedListActivity<CircleBean> {

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }

    @Override
    protected String getListUrl() {
        return "/circle/collect/mine";
    }

    @Override
    protected Class<CircleBean> getItemClass() {
        return CircleBean.class;
    }

    @Override
    protected BaseRecyclerViewAdapter<CircleBean> createAdapter() {
        // Binds the circle adapter to the inherited mList, which is why getRowTexts is not
        // overridden here.
        return new CircleListRecyclerAdapter(mActivity, mList, false);
    }

    @Override
    protected void onItemClick(CircleBean item) {
        // Only the circle id is passed on; the details screen reads it from the "circleId" extra.
        startActivity(new Intent(mActivity, CircleDetailsActivity.class).putExtra("circleId", item.getId()));
    }

    /**
     * 圈子发布、删除或修改后重新加载第一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus circleRefreshBus) {
        loadData(0);
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true opts this screen into EventBus delivery, without which onEvent would
        // never be called.
        return true;
    }
}
