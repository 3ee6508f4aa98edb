package com.tellalin.nonferrousmetals.bus;

/**
 * 装备更新
 */
public class EquipmentRefreshBus {
}
