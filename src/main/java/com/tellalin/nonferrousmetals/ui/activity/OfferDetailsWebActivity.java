package com.tellalin.nonferrousmetals.ui.activity;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.config.JavaInterface;

/**
 * 报价详情：WebView 打开 "url"，页面可通过 window.android 调用 JavaInterface
 */
public abstract class OfferDetailsWebActivity extends PlainActivity {

    protected WebView mWebView;
    protected String url;

    @Override
    protected void initBundle() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_offer_details_web;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView() {
        mWebView = findViewById(R.id.id_web_view_offer_details);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new JavaInterface(this), "android");
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(url);
    }

    @Override
    protected void initListener() {

    }
}
