/*
 * Gives PagedListActivity everything it needs for a paged video list: the layout, title, list
 * endpoint, item class and adapter. It also plays a tapped item in the VideoView of that layout.
 * Subclasses override only getTitleText and getListUrl, so they share the layout, the adapter and
 * the player.
 */
package com.tellalin.nonferrousmetals.video.activity;

import android.view.View;
import android.widget.VideoView;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.video.VideoRecyclerAdapter;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.ui.activity.PagedListActivity;
import com.tellalin.nonferrousmetals.video.entity.VideoInformationBean;

/**
 * 视频资讯：视频列表，点一条在列表上方播放（经视频缓存取地址）。我的视频、视频收藏只换接口和标题。
 */
public class VideoInformationActivity extends PagedListActivity<VideoInformationBean> {

    private VideoView mVideoView;

    @Override
    protected int initLayout() {
        return R.layout.activity_video_list;
    }

    @Override
    protected String getTitleText() {
        return "视频资讯";
    }

    @Override
    protected String getListUrl() {
        return "/video/getList";
    }

    @Override
    protected Class<VideoInformationBean> getItemClass() {
        return VideoInformationBean.class;
    }

    @Override
    protected BaseRecyclerViewAdapter<VideoInformationBean> createAdapter() {
        return new VideoRecyclerAdapter(mActivity, mList);
    }

    @Override
    protected void initView() {
        // super.initView runs first so the base screen's views are set up before the player is
        // looked up. mVideoView must be set before any onItemClick can run.
        super.initView();
        mVideoView = findViewById(R.id.id_video_view);
    }

    @Override
    protected void onItemClick(VideoInformationBean item) {
        mVideoView.setVisibility(View.VISIBLE);
        // The player opens the address the proxy returns for the item's URL, not the raw URL. A
        // new tap replaces whatever video is playing.
        mVideoView.setVideoPath(JGApplication.getProxy(mActivity).getProxyUrl(item.getVideoUrl()));
        mVideoView.start();
    }
}
