/*
 * Holds one row of the video list: id, title, the video URL that VideoInformationActivity passes
 * through the proxy to the player, and videoPic. It is the item class VideoInformationActivity
 * gives to PagedListActivity, and has only plain getters and setters.
 */
package com.tellalin.nonferrousmetals.video.entity;

/**
 * 视频信息
 */
public class VideoInformationBean {

    private String id;
    private String title;
    private String videoUrl;
    private String videoPic;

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
}
