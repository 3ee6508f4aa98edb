/*
 * Shows a title-less dialog on a transparent window whose text gives the trial days and whose
 * confirm button closes it. The days are read only in onCreate, which runs on the first show, so
 * setContentTxt must come before show; until then the text holds an empty day count.
 */
package com.tellalin.nonferrousmetals.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.tellalin.nonferrousmetals.R;

/**
 * Tells a new user how many days of trial membership they got.
 */
public class TrialMemberDialog extends Dialog {
    private String days = "";

    public TrialMemberDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_trial_member);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView contentTv = findViewById(R.id.id_tv_dialog_content);
        contentTv.setText("恭喜你获得" + days + "天体验会员，体验期内可查看全部会员内容。");
        findViewById(R.id.id_tv_dialog_sure).setOnClickListener(v -> dismiss());
    }

    /**
     * @param days number of trial days, shown in the text
     */
    public void setContentTxt(String days) {
        this.days = days;
    }
}
