/*
 * Shows a grid of image URLs taken from the base adapter's list. Each cell holds one ImageView,
 * loaded as a rounded image on every bind. The view is found once when the holder is created.
 */
package com.tellalin.nonferrousmetals.adapter.businesscard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.nonferrousmetals.R;

import java.util.ArrayList;

/**
 * 企业商品图片网格
 */
public class PowerfulPictureRecyclerAdapter extends BaseRecyclerViewAdapter<String> {

    public PowerfulPictureRecyclerAdapter(Activity activity, ArrayList<String> list) {
        super(activity, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_powerful_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Loading on every bind replaces whatever image a recycled cell showed before.
        ImageLoaderManager.loadRoundImage(mContext, mList.get(position), holder.pictureIv, 10);
    }

    /**
     * Caches the single ImageView so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView pictureIv;

        ViewHolder(View itemView) {
            super(itemView);
            pictureIv = itemView.findViewById(R.id.id_iv_powerful_picture);
        }
    }
}
