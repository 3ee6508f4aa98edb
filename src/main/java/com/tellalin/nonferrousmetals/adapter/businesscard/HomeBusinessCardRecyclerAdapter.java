/*
 * Binds business-card rows from the base adapter's list. Each row shows a round avatar, the
 * company name and the contact name. When a card has no avatar URL, a bundled icon is loaded
 * instead. Both cases load into the same view, so a reused row never keeps the previous card's
 * picture. View lookups happen once, in the holder.
 */
package com.tellalin.nonferrousmetals.adapter.businesscard;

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
import com.tellalin.nonferrousmetals.entity.businesscard.BusinessCardBean;

import java.util.List;

/**
 * 首页实力企业名片：头像、公司名、联系人
 */
public class HomeBusinessCardRecyclerAdapter extends BaseRecyclerViewAdapter<BusinessCardBean> {

    public HomeBusinessCardRecyclerAdapter(Activity activity, List<BusinessCardBean> list) {
        super(activity, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_business_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        BusinessCardBean bean = mList.get(position);
        // Both branches load an image, so a reused holder always has its avatar replaced.
        if (StringUtils.isNotEmpty(bean.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mContext, bean.getAvatarUrl(), holder.avatarIv, 100);
        } else {
            ImageLoaderManager.loadRoundImage(mContext, R.mipmap.icon_share_logo, holder.avatarIv, 100);
        }
        // Text is set on every bind, which overwrites what a recycled row showed before.
        holder.companyNameTv.setText(bean.getCompanyName());
        holder.nameTv.setText(bean.getName());
    }

    /**
     * Finds the three views once when the row is created, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatarIv;
        final TextView companyNameTv;
        final TextView nameTv;

        ViewHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.id_iv_business_card_avatar);
            companyNameTv = itemView.findViewById(R.id.id_tv_business_card_company);
            nameTv = itemView.findViewById(R.id.id_tv_business_card_name);
        }
    }
}
