/*
 * Grid adapter for classification names in which exactly one cell is drawn as selected. The
 * selection is set only from outside, through setSelectedPosition. getView compares each position
 * with it and swaps background and text color to match, inflating item_price_classify only when no
 * view is recycled.
 */
package com.tellalin.nonferrousmetals.adapter.offer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.entity.classification.AllClassificationContentBean;

import java.util.List;

/**
 * 报价分类（GridView）：选中的分类蓝底白字
 */
public class PriceClassifyAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<AllClassificationContentBean> list;
    /**
     * 0 highlights the first cell at first; a value outside the list highlights none.
     */
    private int selectedPosition = 0;

    public PriceClassifyAdapter(Activity activity, List<AllClassificationContentBean> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Stores the index without redrawing; call notifyDataSetChanged afterwards or visible cells
     * keep the old highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_price_classify, parent, false);
        }
        TextView nameTv = convertView.findViewById(R.id.id_tv_price_classify);
        nameTv.setText(list.get(position).getName());
        // Both branches set background and text color because convertView may still carry the
        // other state from a previous position.
        if (position == selectedPosition) {
            nameTv.setBackgroundColor(0xFF007AF7);
            nameTv.setTextColor(0xFFFFFFFF);
        } else {
            nameTv.setBackgroundColor(0xFFF5F5F5);
            nameTv.setTextColor(0xFF333333);
        }
        return convertView;
    }
}
