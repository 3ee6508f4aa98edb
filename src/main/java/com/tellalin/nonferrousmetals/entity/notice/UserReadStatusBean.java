/*
 * Wraps the message read-status response: a status code plus a DataBean holding a single
 * readStatus int.
 */
package com.tellalin.nonferrousmetals.entity.notice;

/**
 * 消息读取状态：readStatus 为 1 时全部已读
 */
public class UserReadStatusBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A primitive int, so a missing readStatus reads as 0, which is not the all-read value 1.
         */
        private int readStatus;

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }
    }
}
