/*
 * Wraps the quote-classification list response: a status code plus a DataBean whose content lists
 * AllClassificationContentBean entries.
 */
package com.tellalin.nonferrousmetals.entity.classification;

import java.util.List;

/**
 * 报价分类列表
 */
public class AllClassificationBean {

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
     * Nested wrapper that mirrors the response's data object, with content holding the list of
     * classifications.
     */
    public static class DataBean {

        private List<AllClassificationContentBean> content;

        public List<AllClassificationContentBean> getContent() {
            return content;
        }

        public void setContent(List<AllClassificationContentBean> content) {
            this.content = content;
        }
    }
}
