/*
 * Holds a single notice title, a mutable string that is null until set.
 */
package com.tellalin.nonferrousmetals.entity.advertisement;

/**
 * 公告
 */
public class NoticeBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
