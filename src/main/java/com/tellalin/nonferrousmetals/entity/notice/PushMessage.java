/*
 * Extra data attached to a push notification: a send type and a send value, both raw strings with
 * no meaning given to them here.
 */
package com.tellalin.nonferrousmetals.entity.notice;

/**
 * 推送附加信息
 */
public class PushMessage {

    private String sendType;
    private String sendValue;

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getSendValue() {
        return sendValue;
    }

    public void setSendValue(String sendValue) {
        this.sendValue = sendValue;
    }
}
