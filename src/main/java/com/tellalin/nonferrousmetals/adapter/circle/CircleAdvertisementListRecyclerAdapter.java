/*
 * Binds advertisement rows, each with an image and an optional title. A click passes the activity
 * and the tapped bean to AdClickUitls.AdvertisementBean. That click handler is registered once, in
 * the constructor, through the base adapter's setOnItemClickListener, not in onBindViewHolder.
 */
package com.tellalin.nonferrousmetals.adapter.circle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.entity.advertisement.AdvertisementBean;
import com.tellalin.nonferrousmetals.utlis.AdClickUitls;

import java.util.List;

/**
 * 圈子列表上方的广告：图片和标题，点一条按广告类型跳转（同首页轮播）
 */
public class CircleAdvertisementListRecyclerAdapter extends BaseRecyclerViewAdapter<AdvertisementBean> {

    private final Activity activity;

    public CircleAdvertisementListRecyclerAdapter(Activity activity, List<AdvertisementBean> list) {
        super(activity, list);
        this.activity = activity;
        // The listener looks up mList with the position the base adapter reports, so it reads the
        // list as it is at click time.
        setOnItemClickListener((view, position) -> AdClickUitls.AdvertisementBean(this.activity, mList.get(position)));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_advertisement, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        AdvertisementBean bean = mList.get(position);
        // The image is loaded on every bind, replacing a recycled row's picture.
        ImageLoaderManager.loadRoundImage(mContext, bean.getPic(), holder.picIv, 10);
        // The title is hidden when empty and shown again otherwise; both branches are needed
        // because a reused row keeps the visibility it had.
        if (StringUtils.isNotEmpty(bean.getTitle())) {
            holder.titleTv.setText(bean.getTitle());
            holder.titleTv.setVisibility(View.VISIBLE);
        } else {
            holder.titleTv.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picIv;
        final TextView titleTv;

        ViewHolder(View itemView) {
            super(itemView);
            picIv = itemView.findViewById(R.id.id_iv_circle_advertisement);
            titleTv = itemView.findViewById(R.id.id_tv_circle_advertisement_title);
        }
    }
}
