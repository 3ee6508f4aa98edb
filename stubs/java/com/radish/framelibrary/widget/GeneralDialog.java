// Stand-in for com.radish.framelibrary.widget.GeneralDialog (outside library, not served by any registry).
package com.radish.framelibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt dialog built in code: an optional close icon, an optional title, the content text and a
 * row of buttons "cure" (cancel), center (hidden until setCenter(View.VISIBLE)) and "yes".
 * Each button hands the dialog to its listener; a button without a listener dismisses the dialog.
 * Extends android.app.Dialog directly.
 */
public class GeneralDialog extends Dialog {
    private final ImageView mIvClose;
    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final TextView mTvCure;
    private final TextView mTvCenter;
    private final TextView mTvYes;
    private OnButtonClickListener mOnSureButtonClickListener;
    private OnButtonClickListener mOnCureButtonClickListener;
    private OnButtonClickListener mOnCenterButtonClickListener;
    private OnButtonClickListener mOnCloseButtonClickListener;

    public GeneralDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        FrameLayout root = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(padding, padding, padding, padding);
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.parseColor("#333333"));
        mTvTitle.setTextSize(17);
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setVisibility(View.GONE);
        body.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvContent = new TextView(context);
        mTvContent.setTextColor(Color.parseColor("#666666"));
        mTvContent.setTextSize(15);
        mTvContent.setGravity(Gravity.CENTER);
        mTvContent.setPadding(0, padding, 0, padding);
        body.addView(mTvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        body.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvCure = newButton(context, buttons, "取消", Color.parseColor("#666666"), Color.parseColor("#EEEEEE"));
        mTvCenter = newButton(context, buttons, "", Color.WHITE, Color.parseColor("#007AF7"));
        mTvCenter.setVisibility(View.GONE);
        mTvYes = newButton(context, buttons, "确定", Color.WHITE, Color.parseColor("#1AAD19"));

        int closeSize = (int) (24 * density);
        mIvClose = new ImageView(context);
        mIvClose.setVisibility(View.GONE);
        root.addView(mIvClose, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));

        mTvYes.setOnClickListener(v -> onButton(mOnSureButtonClickListener));
        mTvCure.setOnClickListener(v -> onButton(mOnCureButtonClickListener));
        mTvCenter.setOnClickListener(v -> onButton(mOnCenterButtonClickListener));
        mIvClose.setOnClickListener(v -> onButton(mOnCloseButtonClickListener));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    private static TextView newButton(Context context, LinearLayout row, String text, int textColor, int backgroundColor) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(15);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(backgroundColor);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (40 * density), 1f);
        int margin = (int) (4 * density);
        params.setMargins(margin, 0, margin, 0);
        row.addView(button, params);
        return button;
    }

    private void onButton(OnButtonClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public void setTitleTxt(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    public void setContentTxt(String content) {
        mTvContent.setText(content);
    }

    public void setYesTxt(String text) {
        mTvYes.setText(text);
    }

    public void setCureTxt(String text) {
        mTvCure.setText(text);
    }

    public void setCenterTxt(String text) {
        mTvCenter.setText(text);
    }

    /**
     * Shows or hides the center button.
     */
    public void setCenter(int visibility) {
        mTvCenter.setVisibility(visibility);
    }

    public void setCenterBackground(int resId) {
        mTvCenter.setBackgroundResource(resId);
    }

    public void setCenterColor(int color) {
        mTvCenter.setTextColor(color);
    }

    public void setYesBackground(int resId) {
        mTvYes.setBackgroundResource(resId);
    }

    public void setYesColor(int color) {
        mTvYes.setTextColor(color);
    }

    public void setCloseVisible(int visibility) {
        mIvClose.setVisibility(visibility);
    }

    public void setCloseBackground(int resId) {
        mIvClose.setBackgroundResource(resId);
    }

    public void setOnSureButtonClickListener(OnButtonClickListener listener) {
        mOnSureButtonClickListener = listener;
    }

    public void setOnCureButtonClickListener(OnButtonClickListener listener) {
        mOnCureButtonClickListener = listener;
    }

    public void setOnCenterButtonClickListener(OnButtonClickListener listener) {
        mOnCenterButtonClickListener = listener;
    }

    public void setOnCloseButtonClickListener(OnButtonClickListener listener) {
        mOnCloseButtonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onClick(Dialog dialog);
    }
}
