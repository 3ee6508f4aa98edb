/*
 * Backs a grid of chosen images that may end with an add cell. The item count is the image count
 * plus one while under maxImgCount. Binding and clicking each decide whether a position is the add
 * cell by comparing it with the current list size.
 */
package com.tellalin.nonferrousmetals.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.config.JGApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布/修改圈子的图片网格：已选图片（网络地址或本地路径）依次显示，不足 maxImgCount 张时末尾是"添加"格。
 * 点"添加"格回调 position = JGApplication.IMAGE_ITEM_ADD (-1)，点图片回调它在列表中的下标。
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {

    private final Activity activity;
    private final int maxImgCount;
    private List<String> mImageList;
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Activity activity, ArrayList<String> images, int maxImgCount) {
        this.activity = activity;
        this.maxImgCount = maxImgCount;
        // The caller's list is held by reference, so later changes to it show up after
        // notifyDataSetChanged; null becomes an empty list.
        this.mImageList = images == null ? new ArrayList<>() : images;
    }

    public void setImages(List<String> images) {
        mImageList = images == null ? new ArrayList<>() : images;
        notifyDataSetChanged();
    }

    private boolean showAddItem() {
        // For example, with a maximum of 9, eight images give nine items including the add cell,
        // and nine images give nine items with none.
        return mImageList.size() < maxImgCount;
    }

    @Override
    public int getItemCount() {
        return showAddItem() ? mImageList.size() + 1 : mImageList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_image_picker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any position at or past the list size is the add cell, which can only be the last item.
        final boolean isAdd = position >= mImageList.size();
        if (isAdd) {
            holder.imageView.setImageResource(R.drawable.selector_image_add);
        } else {
            ImageLoaderManager.loadImage(activity, mImageList.get(position), holder.imageView);
        }
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at click time, so setting it after binding still works.
            if (listener == null) {
                return;
            }
            // The position is recomputed at click time because the holder may have moved since
            // binding; NO_POSITION means it is being removed, and the click is ignored.
            int clicked = holder.getBindingAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemClick(v, clicked >= mImageList.size() ? JGApplication.IMAGE_ITEM_ADD : clicked);
        });
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.id_iv_image_picker);
        }
    }
}
