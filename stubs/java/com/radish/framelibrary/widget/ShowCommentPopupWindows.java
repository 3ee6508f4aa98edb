// Stand-in for com.radish.framelibrary.widget.ShowCommentPopupWindows (outside library, not served by any registry).
package com.radish.framelibrary.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Comment input popup: an EditText and a send button along the bottom of the screen. The send
 * button hands the typed text to the OnItemClickListener (position is always 0); the caller
 * decides when to dismiss.
 */
public class ShowCommentPopupWindows extends PopupWindow {
    private final EditText mEtComment;
    private OnItemClickListener mOnItemClickListener;

    public ShowCommentPopupWindows(Activity activity) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        mEtComment = new EditText(activity);
        mEtComment.setHint("说点什么吧");
        mEtComment.setTextSize(15);
        root.addView(mEtComment, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView tvSend = new TextView(activity);
        tvSend.setText("发送");
        tvSend.setTextSize(15);
        tvSend.setTextColor(Color.WHITE);
        tvSend.setGravity(Gravity.CENTER);
        tvSend.setBackgroundColor(Color.parseColor("#1AAD19"));
        tvSend.setPadding(padding * 2, padding, padding * 2, padding);
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sendParams.leftMargin = padding;
        root.addView(tvSend, sendParams);
        tvSend.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mEtComment.getText().toString(), 0);
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Shows the popup like showAtLocation on the window of the given view.
     */
    public void show(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
        mEtComment.requestFocus();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String text, int position);
    }
}
