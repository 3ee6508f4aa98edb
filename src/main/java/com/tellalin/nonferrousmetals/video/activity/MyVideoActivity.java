/*
 * Reuses the video list screen, changing only its title and pointing it at the endpoint for the
 * user's own videos; paging and playback come from VideoInformationActivity.
 */
package com.tellalin.nonferrousmetals.video.activity;

/**
 * 我的视频
 */
public class MyVideoActivity extends VideoInformationActivity {

    @Override
    protected String getTitleText() {
        return "我的视频";
    }

    @Override
    protected String getListUrl() {
        return "/mine/getVideoList";
    }
}
