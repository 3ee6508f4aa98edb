/*
 * Wraps a paged quote response: a status code plus a DataBean that holds one page of OfferBean
 * entries and a last-page flag.
 */
package com.tellalin.nonferrousmetals.entity.offer;

import java.util.List;

/**
 * 报价分页列表
 */
public class OfferListBean {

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

    /**
     * One page of quotes: content is this page's list, and last is true when no page follows.
     */
    public static class DataBean {

        private List<OfferBean> content;
        private boolean last;

        public List<OfferBean> getContent() {
            return content;
        }

        public void setContent(List<OfferBean> content) {
            this.content = content;
        }

        /**
         * Exposed as getLast, not isLast as in CircleListBean, so callers use a different accessor
         * name for the same kind of flag.
         */
        public boolean getLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
