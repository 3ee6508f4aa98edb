package com.tellalin.nonferrousmetals.video.entity;

/**
 * 视频信息
 */
public class VideoInformationBean {

}
