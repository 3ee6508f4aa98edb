/*
 * Builds its content once in onCreate from the coupons that setCouponsBeanList copied in: a title
 * with the count and one text row per coupon. The list must therefore be set before the first
 * show. The buttons work like those of OrderConfirmationDialog. Close dismisses. Sure goes to the
 * listener, which then decides on dismissing, or dismisses when no listener is set.
 */
package com.tellalin.nonferrousmetals.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.entity.mine.CouponsListBean;
import com.tellalin.nonferrousmetals.utlis.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the coupons the user received and has not looked at yet: one row per coupon (name,
 * amount, expiry day). "去查看" goes to the sure listener, "关闭" closes the dialog.
 */
public class ReceiveCouponsDialog extends Dialog {
    /**
     * A private copy of the caller's list, so later changes to that list do not reach the dialog.
     */
    private final List<CouponsListBean.DataBean.ContentBean> couponsBeanList = new ArrayList<>();
    private OnSureButtonClickListener onSureButtonClickListener;

    public ReceiveCouponsDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_receive_coupons);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView titleTv = findViewById(R.id.id_tv_dialog_title);
        // The count is the list size when onCreate runs; an empty list shows 0 and no rows.
        titleTv.setText("恭喜你获得" + couponsBeanList.size() + "张优惠券");

        LinearLayout couponsLl = findViewById(R.id.id_ll_dialog_coupons);
        // Each row gets 8 dp of padding on every side, which is 24 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getContext().getResources().getDisplayMetrics());
        for (CouponsListBean.DataBean.ContentBean bean : couponsBeanList) {
            TextView rowTv = new TextView(getContext());
            StringBuilder builder = new StringBuilder();
            // A missing name falls back to the generic coupon label; a missing amount is simply
            // left out of the row.
            builder.append(bean.getName() == null ? "优惠券" : bean.getName());
            if (bean.getAmount() != null) {
                // The amount is appended as its own string, with no number formatting.
                builder.append("  ¥").append(bean.getAmount());
            }
            // An expiry of 0 or less counts as no date and leaves out the second line. A positive
            // one is formatted as a day with the yyyy-MM-dd pattern.
            if (bean.getExpireTime() > 0) {
                builder.append("\n有效期至").append(DateUtils.convertToString(bean.getExpireTime(), "yyyy-MM-dd"));
            }
            rowTv.setText(builder.toString());
            rowTv.setTextColor(Color.parseColor("#333333"));
            rowTv.setTextSize(14);
            rowTv.setPadding(padding, padding, padding, padding);
            // Rows wrap their content, so a coupon with an expiry date takes two lines of text.
            couponsLl.addView(rowTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        findViewById(R.id.id_tv_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.id_tv_dialog_sure).setOnClickListener(v -> {
            if (onSureButtonClickListener != null) {
                onSureButtonClickListener.onSureButtonClick(this);
            } else {
                dismiss();
            }
        });
    }

    public void setCouponsBeanList(List<CouponsListBean.DataBean.ContentBean> list) {
        couponsBeanList.clear();
        // null clears the list instead of keeping the old coupons.
        if (list != null) {
            couponsBeanList.addAll(list);
        }
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener onSureButtonClickListener) {
        this.onSureButtonClickListener = onSureButtonClickListener;
    }

    public interface OnSureButtonClickListener {
        void onSureButtonClick(ReceiveCouponsDialog dialog);
    }
}
