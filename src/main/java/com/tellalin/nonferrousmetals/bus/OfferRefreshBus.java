package com.tellalin.nonferrousmetals.bus;

/**
 * 报价更新
 */
public class OfferRefreshBus {
}
