/*
 * Shows a list of strings with one highlighted row and reports clicks. getView inflates or reuses
 * a row, writes the text, and colors it by comparing position with selectedPosition. Each row's
 * click handler moves selectedPosition, asks the list to redraw, then passes the row's text to the
 * listener if one was set. IdentityListAdapter reuses all of this.
 */
package com.tellalin.nonferrousmetals.adapter.mine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.nonferrousmetals.R;

import java.util.List;

/**
 * 筛选弹窗的文字列表；点中的一行高亮，并把该行文字交给监听器
 */
public class SelectionStateListAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<String> list;
    /**
     * Starts at 0, so the first row shows highlighted before any click.
     */
    private int selectedPosition = 0;
    private OnMyItemClickListener onMyItemClickListener;

    public SelectionStateListAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_selection_state_list, parent, false);
        }
        TextView nameTv = convertView.findViewById(R.id.id_tv_selection_state);
        String content = list.get(position);
        nameTv.setText(content);
        nameTv.setTextColor(position == selectedPosition ? 0xFF007AF7 : 0xFF333333);
        // The handler is replaced on every getView call, so a recycled row always reports the
        // position and text it currently shows. notifyDataSetChanged runs before the callback so
        // the old highlight clears.
        convertView.setOnClickListener(v -> {
            selectedPosition = position;
            notifyDataSetChanged();
            if (onMyItemClickListener != null) {
                onMyItemClickListener.OnMyItemClickListener(content);
            }
        });
        return convertView;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    public interface OnMyItemClickListener {
        void OnMyItemClickListener(String content);
    }
}
