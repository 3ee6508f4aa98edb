/*
 * Carries one circle post as a Serializable record. It holds the post's content (title, picture,
 * video link and video cover), its filing data (type, classification, district), the poster's id,
 * name and phone, the share title, text and link, and whether the viewer has collected it. Being
 * Serializable, it can be put into an Intent or Bundle as one object. Every field is a plain
 * getter/setter pair with no checks or defaults beyond Java's own.
 */
package com.tellalin.nonferrousmetals.entity.circle;

import java.io.Serializable;

/**
 * 圈子信息
 */
public class CircleBean implements Serializable {

    /**
     * The id is a string, so it is passed on and compared as text, not as a number.
     */
    private String id;
    private String title;
    private String pic;
    /**
     * videoUrl and videoPic sit beside pic independently; nothing here requires a post to have
     * either a picture or a video.
     */
    private String videoUrl;
    private String videoPic;
    /**
     * type and classification are kept as raw strings, and no values are interpreted in this
     * class.
     */
    private String type;
    private String classification;
    private String district;
    private String userId;
    private String userName;
    private String userPhone;
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    /**
     * A primitive boolean, so a post read without this field counts as not collected.
     */
    private boolean collect;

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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
