/*
 * Holds one flag: whether any order is still unviewed.
 */
package com.tellalin.nonferrousmetals.entity.mine;

/**
 * 是否有未查看的订单
 */
public class OrderNotViewedBean {

    private boolean data;

    /**
     * A boolean getter named getData rather than isData. An absent field reads as false.
     */
    public boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
