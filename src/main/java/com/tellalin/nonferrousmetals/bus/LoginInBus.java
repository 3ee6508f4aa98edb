/*
 * Immutable event; receivers read getLogin() and compare it with 1 or 2.
 */
package com.tellalin.nonferrousmetals.bus;

/**
 * 登录状态变化：1登录 2退出登录
 */
public class LoginInBus {

    private int login; //1登录    2退出登录

    public LoginInBus(int login) {
        this.login = login;
    }

    public int getLogin() {
        return login;
    }

}
