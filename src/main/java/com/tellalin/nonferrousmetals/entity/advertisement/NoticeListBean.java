/*
 * Notice list response shaped like the ad list: a code plus a DataBean whose content is the
 * NoticeBean list. The list is stored and returned by reference, and is null until setContent
 * runs.
 */
package com.tellalin.nonferrousmetals.entity.advertisement;

import java.util.List;

/**
 * 公告列表
 */
public class NoticeListBean {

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

        private List<NoticeBean> content;

        public List<NoticeBean> getContent() {
            return content;
        }

        public void setContent(List<NoticeBean> content) {
            this.content = content;
        }
    }
}
