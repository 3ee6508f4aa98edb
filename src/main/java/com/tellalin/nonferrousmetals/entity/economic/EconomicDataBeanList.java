/*
 * Wraps the futures quote list response: a status code plus a DataBean whose content holds the
 * EconomicDataBean rows.
 */
package com.tellalin.nonferrousmetals.entity.economic;

import java.util.List;

/**
 * 期货行情列表
 */
public class EconomicDataBeanList {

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
     * Mirrors the response's data object, and its content list holds one entry per quote row.
     */
    public static class DataBean {

        private List<EconomicDataBean> content;

        public List<EconomicDataBean> getContent() {
            return content;
        }

        public void setContent(List<EconomicDataBean> content) {
            this.content = content;
        }
    }
}
