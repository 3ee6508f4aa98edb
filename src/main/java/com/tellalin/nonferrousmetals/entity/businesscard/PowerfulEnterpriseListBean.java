/*
 * Holds a recommended business-card list response: a status code string plus the BusinessCardBean
 * entries in data, set and read through plain accessors.
 */
package com.tellalin.nonferrousmetals.entity.businesscard;

import java.util.List;

/**
 * 推荐名片 / 置顶厂家列表
 */
public class PowerfulEnterpriseListBean {

    private String code;
    private List<BusinessCardBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<BusinessCardBean> getData() {
        return data;
    }

    public void setData(List<BusinessCardBean> data) {
        this.data = data;
    }
}
