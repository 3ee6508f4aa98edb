/*
 * Reuses the video list screen, changing only its title and pointing it at the endpoint for
 * collected videos; paging and playback stay in VideoInformationActivity.
 */
package com.tellalin.nonferrousmetals.video.activity;

/**
 * 视频收藏
 */
public class VideoCollectionActivity extends VideoInformationActivity {

    @Override
    protected String getTitleText() {
        return "视频收藏";
    }

    @Override
    protected String getListUrl() {
        return "/video/collect/mine";
    }
}
