/*
 * Shows a full-width drop-down list of the three quote-state labels below an anchor and passes the
 * tapped label to one listener. show sizes the popup to the screen height left under the anchor,
 * turns the arrow image half a turn and drops down. dismiss, which the tap area under the list
 * also calls, turns the arrow back before closing. Item taps come from the adapter and go to the
 * listener set by setSelectionStatePopClickListener; a tap before one is set is dropped.
 */
package com.tellalin.nonferrousmetals.view.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.mine.SelectionStateListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 报价状态（全部、启用、屏蔽）筛选弹窗. Drops down below its anchor; the chosen label goes to the
 * listener. The arrow image turns while the popup is open.
 */
public class SelectionStatePopupWindow extends PopupWindow {
    private final ImageView mArrowImg;
    private final List<String> mStateDatas = new ArrayList<>();
    private OnSelectionStatePopClickListener onSelectionStatePopClickListener;

    public SelectionStatePopupWindow(Activity activity, ImageView arrowImg) {
        mArrowImg = arrowImg;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_layout_selection_state, null);
        ListView stateLv = contentView.findViewById(R.id.id_list_selection_state);
        // A tap below the list closes the popup.
        contentView.findViewById(R.id.id_view_selection_state_outside).setOnClickListener(v -> dismiss());

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);

        mStateDatas.add("全部");
        mStateDatas.add("启用");
        mStateDatas.add("屏蔽");
        SelectionStateListAdapter adapter = new SelectionStateListAdapter(activity, mStateDatas);
        stateLv.setAdapter(adapter);
        adapter.setOnMyItemClickListener(content -> {
            if (onSelectionStatePopClickListener != null) {
                onSelectionStatePopClickListener.OnSelectionStatePopClickListener(content);
            }
        });
    }

    /**
     * Drops the popup down below v; it takes the screen's height left below v.
     */
    public void show(View v, int offsetX, int offsetY) {
        // A second show while the popup is open is ignored, so the arrow does not turn again out
        // of step with the popup.
        if (isShowing()) {
            return;
        }
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        // Example: on a screen 1920 pixels high, with the anchor's bottom at 300 and offsetY 20,
        // the popup gets 1600 pixels. When nothing is left (at most 0), it keeps the WRAP_CONTENT
        // set in the constructor, or the height from an earlier show.
        int height = v.getResources().getDisplayMetrics().heightPixels - rect.bottom - offsetY;
        if (height > 0) {
            setHeight(height);
        }
        rotateArrow(0, 180);
        showAsDropDown(v, offsetX, offsetY);
    }

    @Override
    public void dismiss() {
        // Starting from -180 picks the arrow up in the pose that show's 180 left it in, since both
        // angles look the same, and ends upright.
        rotateArrow(-180, 0);
        super.dismiss();
    }

    private void rotateArrow(float from, float to) {
        if (mArrowImg == null) {
            return;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(50);
        // fillAfter keeps the image in its end pose after the 50 ms turn; without it the arrow
        // would snap back.
        rotateAnimation.setFillAfter(true);
        mArrowImg.startAnimation(rotateAnimation);
    }

    public void setSelectionStatePopClickListener(OnSelectionStatePopClickListener listener) {
        this.onSelectionStatePopClickListener = listener;
    }

    public interface OnSelectionStatePopClickListener {
        void OnSelectionStatePopClickListener(String pointState);
    }
}
