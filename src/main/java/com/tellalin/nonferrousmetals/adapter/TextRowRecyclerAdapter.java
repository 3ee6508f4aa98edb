/*
 * Generic list adapter that shows a title line and a content line for each item. The caller's
 * rowTexts function turns each item into a String array: index 0 is the title and index 1 is the
 * content. Rows use an empty anonymous holder, and the two TextViews are looked up again on every
 * bind.
 */
package com.tellalin.nonferrousmetals.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.tellalin.nonferrousmetals.R;

import java.util.List;
import java.util.function.Function;

/**
 * 两行文字的列表行：标题和说明，由 rowTexts 从条目取出
 */
public class TextRowRecyclerAdapter<T> extends BaseRecyclerViewAdapter<T> {

    /**
     * Must return an array of at least two elements for every item in the list.
     */
    private final Function<T, String[]> rowTexts;

    public TextRowRecyclerAdapter(Context context, List<T> list, Function<T, String[]> rowTexts) {
        super(context, list);
        this.rowTexts = rowTexts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it adds
        // nothing of its own.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_text_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String[] texts = rowTexts.apply(mList.get(position));
        ((TextView) holder.itemView.findViewById(R.id.id_tv_row_title)).setText(texts[0]);
        ((TextView) holder.itemView.findViewById(R.id.id_tv_row_content)).setText(texts[1]);
    }
}
