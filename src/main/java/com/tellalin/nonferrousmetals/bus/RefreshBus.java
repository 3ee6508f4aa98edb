/*
 * Refresh event holding an int type fixed at construction.
 */
package com.tellalin.nonferrousmetals.bus;

/**
 * 刷新通知
 */
public class RefreshBus {

    private int type;

    public RefreshBus(int type) {
        this.type = type;
    }

}
