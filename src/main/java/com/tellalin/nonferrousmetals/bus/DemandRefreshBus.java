package com.tellalin.nonferrousmetals.bus;

/**
 * 需求更新
 */
public class DemandRefreshBus {
}
