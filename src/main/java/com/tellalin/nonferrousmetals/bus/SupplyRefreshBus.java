package com.tellalin.nonferrousmetals.bus;

/**
 * 供给更新
 */
public class SupplyRefreshBus {
}
