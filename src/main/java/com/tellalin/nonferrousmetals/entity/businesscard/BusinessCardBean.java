/*
 * Short card summary with four strings: userId, avatarUrl, name and companyName. No field depends
 * on another, and each getter returns what its setter stored, or null. The DataBean of
 * CardDetailBean carries the same four fields alongside many more.
 */
package com.tellalin.nonferrousmetals.entity.businesscard;

/**
 * 首页名片
 */
public class BusinessCardBean {

    private String userId;
    private String avatarUrl;
    private String name;
    private String companyName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
