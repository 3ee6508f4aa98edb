/*
 * Immutable event; receivers read getType() to choose which home page to show.
 */
package com.tellalin.nonferrousmetals.bus;

/**
 * 首页切换页面：5圈子 7铝报价 8铜报价
 */
public class MinaSwitchFragmentBus {

    private int type; //5圈子    7铝报价    8铜报价

    public MinaSwitchFragmentBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
