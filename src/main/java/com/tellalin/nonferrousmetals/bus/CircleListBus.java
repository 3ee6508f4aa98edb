/*
 * Event pairing one CircleBean with an action code. Both are fixed in the constructor and only
 * read back, so each action posts a new instance.
 */
package com.tellalin.nonferrousmetals.bus;

import com.tellalin.nonferrousmetals.entity.circle.CircleBean;

/**
 * 圈子列表操作：1分享 2收藏 3评论 4删除 5打电话
 */
public class CircleListBus {

    private CircleBean entity;

    private int type; //1分享    2收藏    3评论    4删除    5打电话

    public CircleListBus(CircleBean entity, int type) {
        this.entity = entity;
        this.type = type;
    }

    public CircleBean getEntity() {
        return entity;
    }

    public int getType() {
        return type;
    }

}
