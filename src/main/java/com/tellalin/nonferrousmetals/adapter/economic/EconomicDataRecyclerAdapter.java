/*
 * Binds futures quotes to item_economic_data rows. onCreateViewHolder inflates a row, and its
 * ViewHolder looks up the three TextViews once. onBindViewHolder then fills name, price and change
 * for each position from the list held by the base adapter. Only the text of the change decides
 * the color of price and change; the name keeps the layout's color.
 */
package com.tellalin.nonferrousmetals.adapter.economic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.StringUtils;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.entity.economic.EconomicDataBean;

import java.util.List;

/**
 * 首页期货行情：名称、价格、涨跌（涨红跌绿）
 */
public class EconomicDataRecyclerAdapter extends BaseRecyclerViewAdapter<EconomicDataBean> {

    public EconomicDataRecyclerAdapter(Activity activity, List<EconomicDataBean> list) {
        super(activity, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_economic_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        EconomicDataBean bean = mList.get(position);
        holder.nameTv.setText(bean.getName());
        holder.priceTv.setText(bean.getPrice());
        String change = bean.getChange();
        holder.changeTv.setText(change);
        // Neutral default, kept when change is empty or begins with '0' (e.g. "0.00"). "-1.25"
        // starts with '-' and gets 0xFF1AAD19, while "+3.5" or "12.0" get 0xFFEC1010. Only the
        // first character is tested, never the numeric value.
        int color = 0xFF333333;
        if (StringUtils.isNotEmpty(change)) {
            if (change.startsWith("-")) {
                color = 0xFF1AAD19;
            } else if (!change.startsWith("0")) {
                color = 0xFFEC1010;
            }
        }
        // Both colors are set on every bind, because a recycled holder would otherwise keep the
        // previous row's color.
        holder.priceTv.setTextColor(color);
        holder.changeTv.setTextColor(color);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView priceTv;
        final TextView changeTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.id_tv_economic_name);
            priceTv = itemView.findViewById(R.id.id_tv_economic_price);
            changeTv = itemView.findViewById(R.id.id_tv_economic_change);
        }
    }
}
