/*
 * Gives pages a shared title bar: the heading comes from the "title" intent extra, or from the
 * subclass's getTitleText() when that extra is missing or empty, and the left arrow closes the
 * page. Subclasses override only the init steps they need; the others stay empty here.
 */
package com.tellalin.nonferrousmetals.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.base.MyBaseActivity;

/**
 * 只有标题栏的页面：返回箭头关闭页面，标题取 "title" 参数，没有时取 getTitleText()。
 * 子类的布局需含标题栏（R.layout.activity_plain 或 include 它）。
 */
public abstract class PlainActivity extends MyBaseActivity {

    protected abstract String getTitleText();

    @Override
    protected int initLayout() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        String title = getIntent().getStringExtra("title");
        TextView titleView = findViewById(R.id.title_middle_textview);
        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as absent, so
        // either case falls back to getTitleText().
        titleView.setText(TextUtils.isEmpty(title) ? getTitleText() : title);
        findViewById(R.id.title_left_imageview).setOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
