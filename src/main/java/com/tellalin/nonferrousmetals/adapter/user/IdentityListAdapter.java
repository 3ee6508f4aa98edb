package com.tellalin.nonferrousmetals.adapter.user;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalin.nonferrousmetals.R;

import java.util.List;

/**
 * 用户身份列表；点一行把该身份名称交给监听器
 */
public class IdentityListAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<String> list;
    private OnMyItemClickListener onMyItemClickListener;

    public IdentityListAdapter(Activity activity, List<String> list) {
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_identity_list, parent, false);
        }
        TextView nameTv = convertView.findViewById(R.id.id_tv_identity_name);
        String content = list.get(position);
        nameTv.setText(content);
        convertView.setOnClickListener(v -> {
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
