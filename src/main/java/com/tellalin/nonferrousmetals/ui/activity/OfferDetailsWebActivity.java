/*
 * Runs a quote detail page as a WebView screen driven by Intent extras. initBundle copies the page
 * link and the share details into fields. initTitle reveals the share action only if a share link
 * exists. initView enables scripts and the bridge, and initData loads the page. Pressing share
 * puts the extras into a Bundle for ShareActivity and first writes detailsId and the subclass's
 * module type into WXCallBack's static fields.
 */
package com.tellalin.nonferrousmetals.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.radish.framelibrary.utils.UiManager;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.config.JavaInterface;
import com.tellalin.nonferrousmetals.ui.activity.mine.ShareActivity;
import com.tellalin.nonferrousmetals.wxapi.WXCallBack;

/**
 * 报价详情：WebView 打开 "url"，页面可通过 window.android 调用 JavaInterface。
 * 带有 "shareUrl" 时标题栏显示分享，把 "shareTitle"、"shareDesc"、"shareUrl" 交给 ShareActivity，
 * 分享记录为 "detailsId" 和 getModuleType()。
 */
public abstract class OfferDetailsWebActivity extends PlainActivity {

    /**
     * Protected so that subclasses can drive the same WebView.
     */
    protected WebView mWebView;
    protected String url;
    private String detailsId, shareTitle, shareDesc, shareUrl;

    /** The module the share is recorded under (WXCallBack.moduleType). */
    protected String getModuleType() {
        // By default this returns null, so a subclass that does not override it leaves
        // WXCallBack.moduleType null when sharing.
        return null;
    }

    @Override
    protected void initBundle() {
        // The extras are copied into fields because initTitle and share read them later. Any
        // missing extra leaves its field null.
        url = getIntent().getStringExtra("url");
        detailsId = getIntent().getStringExtra("detailsId");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareUrl = getIntent().getStringExtra("shareUrl");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_offer_details_web;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // the management details (a layout of its own) hold no share action
        View share = findViewById(R.id.title_right_textview);
        // Both checks are needed: a layout without the title view returns null, and an empty or
        // null shareUrl keeps the action hidden.
        if (share != null && !TextUtils.isEmpty(shareUrl)) {
            share.setVisibility(View.VISIBLE);
            share.setOnClickListener(v -> share());
        }
    }

    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareDesc", shareDesc);
        bundle.putString("shareUrl", shareUrl);
        // The WXCallBack fields are static, so they are set just before ShareActivity starts. They
        // keep this page's values until the next share overwrites them.
        WXCallBack.detailsId = detailsId;
        WXCallBack.moduleType = getModuleType();
        UiManager.startActivity(this, ShareActivity.class, bundle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initView() {
        mWebView = findViewById(R.id.id_web_view_offer_details);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new JavaInterface(this), "android");
    }

    @Override
    protected void initData() {
        // Loads whatever link came in the "url" extra, after initView has configured the WebView.
        mWebView.loadUrl(url);
    }

    @Override
    protected void initListener() {

    }
}
