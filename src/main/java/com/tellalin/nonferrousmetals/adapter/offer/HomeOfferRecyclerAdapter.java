package com.tellalin.nonferrousmetals.adapter.offer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.entity.offer.OfferBean;

import java.util.List;

/**
 * 首页铝/铜报价：品名、价格
 */
public class HomeOfferRecyclerAdapter extends BaseRecyclerViewAdapter<OfferBean> {

    public HomeOfferRecyclerAdapter(Activity activity, List<OfferBean> list) {
        super(activity, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_offer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        OfferBean bean = mList.get(position);
        holder.titleTv.setText(bean.getTitle());
        holder.priceTv.setText(bean.getPrice());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final TextView priceTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.id_tv_offer_title);
            priceTv = itemView.findViewById(R.id.id_tv_offer_price);
        }
    }
}
