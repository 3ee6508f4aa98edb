/*
 * Builds its rows in onCreate from the list that setList copied in, so setList must be called
 * before the first show. onCreate runs only once per dialog, so a later setList does not change
 * rows that were already built. Each row is a TextView, with a divider above every row but the
 * first. A click dismisses the dialog and then calls the callback with the row's index. The window
 * is stretched to full width, pinned to the bottom and given a transparent background, so only the
 * layout's own background shows.
 */
package com.tellalin.nonferrousmetals.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalin.nonferrousmetals.R;

import java.util.ArrayList;

/**
 * A list of choices at the bottom of the screen with "取消" below it. A tap on a choice closes the
 * dialog and hands the choice's index to the callback.
 */
public class ListBottomDialog extends Dialog {
    /**
     * A private copy, so later changes to the caller's list do not reach the dialog.
     */
    private final ArrayList<String> list = new ArrayList<>();
    private Callback callback;

    public ListBottomDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_list_bottom);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        LinearLayout listLl = findViewById(R.id.id_ll_dialog_list);
        // Each row is 50 dp high; at density 3 that is 150 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                // The divider is 1 px, not 1 dp, so it stays one pixel thick at every density.
                listLl.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView itemTv = new TextView(getContext());
            itemTv.setText(list.get(i));
            itemTv.setTextColor(Color.parseColor("#333333"));
            itemTv.setTextSize(16);
            itemTv.setGravity(Gravity.CENTER);
            // Copied into a final local because the lambda cannot capture the changing loop
            // variable i.
            final int index = i;
            itemTv.setOnClickListener(v -> {
                // The dialog is dismissed before the callback runs, so it is already closing when
                // the index is handed over.
                dismiss();
                if (callback != null) {
                    callback.onItemClick(index);
                }
            });
            listLl.addView(itemTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        findViewById(R.id.id_tv_dialog_cancel).setOnClickListener(v -> dismiss());
    }

    public void setList(ArrayList<String> list) {
        this.list.clear();
        // null empties the list, which leaves a dialog with only the cancel button.
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onItemClick(int index);
    }
}
