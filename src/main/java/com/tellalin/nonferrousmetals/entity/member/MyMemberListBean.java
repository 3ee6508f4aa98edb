/*
 * List response of the user's memberships: a status code string plus the MyMemberBean entries.
 */
package com.tellalin.nonferrousmetals.entity.member;

import java.util.List;

/**
 * 我的会员列表
 */
public class MyMemberListBean {

    private String code;
    private List<MyMemberBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<MyMemberBean> getData() {
        return data;
    }

    public void setData(List<MyMemberBean> data) {
        this.data = data;
    }
}
