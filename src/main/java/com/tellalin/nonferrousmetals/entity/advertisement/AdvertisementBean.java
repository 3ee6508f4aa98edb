/*
 * One advertisement entry: id, title, the image in pic, the click action code in type, and the
 * url, phone and userId values kept next to it. Every field is independent, with a plain getter
 * and setter. The strings read null and type reads 0 until set.
 */
package com.tellalin.nonferrousmetals.entity.advertisement;

/**
 * 广告
 */
public class AdvertisementBean {

    private String id;
    private String title;
    private String pic;
    private int type; // 点击动作：ClassificationModule.CALL / TURN_2_CARD / OUT_LINK / BUSINESS_DETAILS
    /**
     * Stored side by side whatever the type; nothing here checks that the field a given action
     * reads is filled.
     */
    private String url;
    private String phone;
    private String userId;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
