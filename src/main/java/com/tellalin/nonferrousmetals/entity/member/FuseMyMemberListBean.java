/*
 * List response of the user's circuit-breaker memberships: a status code string plus the
 * FuseMyMemberBean entries.
 */
package com.tellalin.nonferrousmetals.entity.member;

import java.util.List;

/**
 * 我的熔断会员列表
 */
public class FuseMyMemberListBean {

    private String code;
    private List<FuseMyMemberBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<FuseMyMemberBean> getData() {
        return data;
    }

    public void setData(List<FuseMyMemberBean> data) {
        this.data = data;
    }
}
