/*
 * Shows two buttons from its layout: cancel always dismisses, and sure hands the dialog to the
 * listener or, when none is set, just dismisses. With a listener set the dialog stays open, so the
 * listener decides whether to dismiss the dialog it receives.
 */
package com.tellalin.nonferrousmetals.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.tellalin.nonferrousmetals.R;

/**
 * Tells the user that a member order waits to be looked at. "去查看" goes to the sure listener,
 * "取消" closes the dialog.
 */
public class OrderConfirmationDialog extends Dialog {
    private OnSureButtonClickListener onSureButtonClickListener;

    public OrderConfirmationDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_order_confirmation);
        if (getWindow() != null) {
            // A transparent window background, so only the layout's own background shows around
            // the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        findViewById(R.id.id_tv_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.id_tv_dialog_sure).setOnClickListener(v -> {
            if (onSureButtonClickListener != null) {
                // The dialog itself is passed in so the listener can dismiss it.
                onSureButtonClickListener.onSureButtonClick(this);
            } else {
                dismiss();
            }
        });
    }

    public void setOnSureButtonClickListener(OnSureButtonClickListener onSureButtonClickListener) {
        this.onSureButtonClickListener = onSureButtonClickListener;
    }

    public interface OnSureButtonClickListener {
        void onSureButtonClick(OrderConfirmationDialog dialog);
    }
}
