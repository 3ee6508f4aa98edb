package com.tellalin.nonferrousmetals.bus;

/**
 * 配套商务更新
 */
public class AuxiliaryRefreshBus {
}
