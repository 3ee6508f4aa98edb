/*
 * Mutable response holder whose getters return exactly what the setters stored. code is a String,
 * so success must be checked by string equality: "000" and "0" are different codes.
 */
package com.tellalin.nonferrousmetals.entity;

/**
 * 通用返回：code 为 "000" 时成功，message 为提示文字，data 为字符串结果
 */
public class BaseBean {

    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
