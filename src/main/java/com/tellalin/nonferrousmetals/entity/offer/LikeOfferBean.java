/*
 * Latest-quotes response: a status code string plus the OfferBean entries directly in data,
 * without paging.
 */
package com.tellalin.nonferrousmetals.entity.offer;

import java.util.List;

/**
 * 最新报价列表
 */
public class LikeOfferBean {

    private String code;
    private List<OfferBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<OfferBean> getData() {
        return data;
    }

    public void setData(List<OfferBean> data) {
        this.data = data;
    }
}
