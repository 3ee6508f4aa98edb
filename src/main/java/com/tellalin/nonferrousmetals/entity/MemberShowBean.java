/*
 * Response wrapper with a code and a DataBean carrying one flag, supdemMember. The flag reads
 * false until set, and getData() is null until setData() is called, so callers must check it
 * before reading the flag.
 */
package com.tellalin.nonferrousmetals.entity;

/**
 * 会员显示信息
 */
public class MemberShowBean {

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

        private boolean supdemMember;

        public boolean isSupdemMember() {
            return supdemMember;
        }

        public void setSupdemMember(boolean supdemMember) {
            this.supdemMember = supdemMember;
        }
    }
}
