package com.tellalin.nonferrousmetals.bus;

/**
 * 网络Chat
 */
public class CharBus {
}
