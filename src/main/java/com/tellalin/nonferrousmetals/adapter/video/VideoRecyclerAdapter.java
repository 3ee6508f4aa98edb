/*
 * Fills item_video rows with a cover image and title from each VideoInformationBean. It keeps no
 * ViewHolder fields, so every bind looks up both views again by id before loading the image
 * through ImageLoaderManager.
 */
package com.tellalin.nonferrousmetals.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.video.entity.VideoInformationBean;

import java.util.List;

/**
 * 视频列表的行：封面和标题
 */
public class VideoRecyclerAdapter extends BaseRecyclerViewAdapter<VideoInformationBean> {

    public VideoRecyclerAdapter(Context context, List<VideoInformationBean> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoInformationBean bean = mList.get(position);
        // The image load goes to ImageLoaderManager with mContext, so this adapter takes any
        // Context, not only an Activity.
        ImageLoaderManager.loadImage(mContext, bean.getVideoPic(), holder.itemView.findViewById(R.id.id_iv_video_cover));
        ((TextView) holder.itemView.findViewById(R.id.id_tv_video_title)).setText(bean.getTitle());
    }
}
