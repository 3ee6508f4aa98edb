/*
 * Event telling circle lists which change to apply. type and circleId are fixed at construction
 * and exposed only through getters.
 */
package com.tellalin.nonferrousmetals.bus;

/**
 * 圈子列表更新：1新添加 2删除 3替换
 */
public class CircleRefreshBus {

    private int type; //1新添加    2删除    3替换

    private String circleId;

    public CircleRefreshBus(int type, String circleId) {
        this.type = type;
        this.circleId = circleId;
    }

    public int getType() {
        return type;
    }

    public String getCircleId() {
        return circleId;
    }

}
