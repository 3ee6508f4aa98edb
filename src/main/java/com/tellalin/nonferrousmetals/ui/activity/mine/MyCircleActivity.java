/*
 * Reuses MyCollectionActivity's adapter, taps and refresh event, changing only the title and the
 * list endpoint.
 */
package com.tellalin.nonferrousmetals.ui.activity.mine;

/**
 * 我的圈子：自己发布的圈子信息，行和点击同我的收藏
 */
public class MyCircleActivity extends MyCollectionActivity {

    @Override
    protected String getTitleText() {
        return "我的圈子";
    }

    @Override
    protected String getListUrl() {
        return "/mine/getCircleList";
    }
}
