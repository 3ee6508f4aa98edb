/*
 * One news item: a string id, a title and a creation time.
 */
package com.tellalin.nonferrousmetals.entity.information;

/**
 * 资讯
 */
public class InformationBean {

    private String id;
    private String title;
    /**
     * A primitive long, so an item read without a creation time carries 0 rather than null.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
