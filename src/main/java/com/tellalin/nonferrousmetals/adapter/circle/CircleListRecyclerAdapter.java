/*
 * Binds circle posts and hands per-row button taps to EventBus rather than to a listener. Each tap
 * posts a CircleListBus with the bean at the holder's current position and a type code. Text tags
 * hide themselves when empty. Up to three thumbnails are filled from the video cover and the
 * comma-separated picture list. The whole action bar is shown only when showActions is true, and
 * delete only on posts whose userId matches the stored one.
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
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.bus.CircleListBus;
import com.tellalin.nonferrousmetals.entity.circle.CircleBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子列表：发布人、地区、供应/求购、分类、内容和图片。
 * 每行的按钮发出 CircleListBus：1分享 2收藏 3评论 4删除（只在自己发布的行显示） 5打电话。
 */
public class CircleListRecyclerAdapter extends BaseRecyclerViewAdapter<CircleBean> {

    /**
     * Fixed per adapter; the two-argument constructor passes true.
     */
    private final boolean showActions;

    public CircleListRecyclerAdapter(Activity activity, List<CircleBean> list) {
        this(activity, list, true);
    }

    /**
     * @param showActions false 时不显示分享/收藏/评论/删除/电话按钮（只看不操作的列表）
     */
    public CircleListRecyclerAdapter(Activity activity, List<CircleBean> list, boolean showActions) {
        super(activity, list);
        this.showActions = showActions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        CircleBean bean = mList.get(position);

        holder.userNameTv.setText(bean.getUserName());
        holder.districtTv.setText(bean.getDistrict());
        setTag(holder.typeTv, bean.getType());
        setTag(holder.classificationTv, bean.getClassification());
        holder.titleTv.setText(bean.getTitle());
        setPictures(holder, bean);

        // The early return skips setting labels and listeners; with the bar gone none of those
        // buttons can be tapped.
        if (!showActions) {
            holder.actionLl.setVisibility(View.GONE);
            return;
        }
        // Set visible explicitly because the same adapter's rows are reused, and this keeps the
        // state set by each bind.
        holder.actionLl.setVisibility(View.VISIBLE);
        // The label reflects the bean at bind time; the row must be rebound to show a change in
        // collect state.
        holder.collectTv.setText(bean.isCollect() ? "已收藏" : "收藏");
        // The call button appears only when the post has a phone number.
        holder.callTv.setVisibility(StringUtils.isNotEmpty(bean.getUserPhone()) ? View.VISIBLE : View.GONE);
        // 删除只对自己发布的信息显示
        String userId = SPUtils.get(mContext, "userId", "");
        // With no stored userId the check is false, so delete stays hidden even for a post whose
        // own userId is empty.
        boolean mine = StringUtils.isNotEmpty(userId) && userId.equals(bean.getUserId());
        holder.deleteTv.setVisibility(mine ? View.VISIBLE : View.GONE);

        // Listeners are set again on each bind and read the holder's position only when tapped.
        holder.shareTv.setOnClickListener(v -> post(holder, 1));
        holder.collectTv.setOnClickListener(v -> post(holder, 2));
        holder.commentTv.setOnClickListener(v -> post(holder, 3));
        holder.deleteTv.setOnClickListener(v -> post(holder, 4));
        holder.callTv.setOnClickListener(v -> post(holder, 5));
    }

    private void post(ViewHolder holder, int type) {
        // Recomputed at tap time so the event carries the bean now at that row; NO_POSITION means
        // the row is being removed and nothing is posted.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        EventBus.getDefault().post(new CircleListBus(mList.get(position), type));
    }

    /**
     * Shared by the type and classification tags: shows the text when present, otherwise hides the
     * view so no stale text remains.
     */
    private static void setTag(TextView textView, String text) {
        if (StringUtils.isNotEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /** 视频封面在前，然后是逗号分隔的图片，最多显示三张 */
    private void setPictures(ViewHolder holder, CircleBean bean) {
        // For example, a videoPic of v.jpg and a pic of "a.jpg,,b.jpg,c.jpg" give [v.jpg, a.jpg,
        // b.jpg, c.jpg]; the empty piece is dropped and only the first three are displayed.
        List<String> pictures = new ArrayList<>();
        if (StringUtils.isNotEmpty(bean.getVideoPic())) {
            pictures.add(bean.getVideoPic());
        }
        if (StringUtils.isNotEmpty(bean.getPic())) {
            for (String pic : bean.getPic().split(",")) {
                if (StringUtils.isNotEmpty(pic)) {
                    pictures.add(pic);
                }
            }
        }
        // The whole strip is hidden when the post has no pictures at all.
        holder.picturesLl.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < holder.pictureIvs.length; i++) {
            ImageView imageView = holder.pictureIvs[i];
            if (i < pictures.size()) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoaderManager.loadRoundImage(mContext, pictures.get(i), imageView, 10);
            } else {
                // INVISIBLE rather than GONE keeps the space of unused slots, so the images that
                // are shown stay in the same positions.
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView userNameTv;
        final TextView districtTv;
        final TextView typeTv;
        final TextView classificationTv;
        final TextView titleTv;
        final View picturesLl;
        /**
         * The three slots are fixed here, and setPictures loops over this array's length, so it
         * sets the most pictures shown.
         */
        final ImageView[] pictureIvs;
        final View actionLl;
        final TextView shareTv;
        final TextView collectTv;
        final TextView commentTv;
        final TextView deleteTv;
        final TextView callTv;

        ViewHolder(View itemView) {
            super(itemView);
            userNameTv = itemView.findViewById(R.id.id_tv_circle_user_name);
            districtTv = itemView.findViewById(R.id.id_tv_circle_district);
            typeTv = itemView.findViewById(R.id.id_tv_circle_type);
            classificationTv = itemView.findViewById(R.id.id_tv_circle_classification);
            titleTv = itemView.findViewById(R.id.id_tv_circle_title);
            picturesLl = itemView.findViewById(R.id.id_ll_circle_pictures);
            pictureIvs = new ImageView[]{
                    itemView.findViewById(R.id.id_iv_circle_picture1),
                    itemView.findViewById(R.id.id_iv_circle_picture2),
                    itemView.findViewById(R.id.id_iv_circle_picture3)};
            actionLl = itemView.findViewById(R.id.id_ll_circle_action);
            shareTv = itemView.findViewById(R.id.id_tv_circle_share);
            collectTv = itemView.findViewById(R.id.id_tv_circle_collect);
            commentTv = itemView.findViewById(R.id.id_tv_circle_comment);
            deleteTv = itemView.findViewById(R.id.id_tv_circle_delete);
            callTv = itemView.findViewById(R.id.id_tv_circle_call);
        }
    }
}
