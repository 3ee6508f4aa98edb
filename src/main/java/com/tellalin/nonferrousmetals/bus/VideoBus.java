/*
 * Carries a video action code, optionally with the VideoInformationBean it concerns. The int
 * constants name the codes 1 to 5, but the type field takes any int, since neither constructor nor
 * setType checks it against them.
 */
package com.tellalin.nonferrousmetals.bus;

import com.tellalin.nonferrousmetals.video.entity.VideoInformationBean;

public class VideoBus {

    VideoInformationBean videoInformationBean;

    //分享 收藏 打电话 取消收藏 更新
    public static final int VIDEO_SHARE = 1;
    public static final int VIDEO_COLLECT= 2;
    public static final int VIDEO_PHONE = 3;
    public static final int VIDEO_REMOVE = 4;
    public static final int VIDEO_UPDATE = 5;

    private int type; //1分享    2收藏    3打电话    4取消收藏    5更新

    /**
     * Leaves videoInformationBean null, so receivers of a type-only instance get null from
     * getVideoInformationBean.
     */
    public VideoBus(int type){
        this.type = type;
    }

    public VideoBus(VideoInformationBean videoInformationBean, int type){
        this.videoInformationBean = videoInformationBean;
        this.type = type;
    }

    public VideoInformationBean getVideoInformationBean() {
        return videoInformationBean;
    }

    public void setVideoInformationBean(VideoInformationBean videoInformationBean) {
        this.videoInformationBean = videoInformationBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
