package com.tellalin.nonferrousmetals.bus;

/**
 * 供求更新
 */
public class SupplyDemandRefreshBus {
}
