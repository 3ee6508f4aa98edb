/*
 * Shows one manufacturer's business-card details, read from a serialized CardDetailBean in the
 * launching Intent. initView extracts the bean's data before it builds the tabs and fills the
 * header, so every later method reads the shared data field. There are three tabs. The first two
 * are backed by fragments in a ViewPager; the third hides the pager and loads the company profile
 * URL in a WebView. Two listeners keep the tabs and pages in step: a page change selects the tab
 * at the same index, and a tab selection switches on the tab's text. Click handlers copy the phone
 * number, open the share screen or dial the number.
 */
package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.mine.TabFragmentPagerAdapter;
import com.tellalin.nonferrousmetals.base.MyBaseActivity;
import com.tellalin.nonferrousmetals.entity.businesscard.CardDetailBean;
import com.tellalin.nonferrousmetals.ui.activity.mine.ShareActivity;
import com.tellalin.nonferrousmetals.ui.fragment.card.CardCircleFragment;
import com.tellalin.nonferrousmetals.ui.fragment.card.CardCommodityFragment;
import com.tellalin.nonferrousmetals.utlis.CallPhoneUtils;
import com.tellalin.nonferrousmetals.view.TitleBuilderView;
import com.tellalin.nonferrousmetals.view.ViewPagerForScrollView;
import com.tellalin.nonferrousmetals.wxapi.WXCallBack;

import java.util.ArrayList;
import java.util.List;

public class ManufacturerDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_iv_company_pic)
    ImageView mIvCompanyPic;
    @BindView(R.id.id_iv_manufacturer_head)
    ImageView mIvManufacturerHead;
    @BindView(R.id.id_ll_manufacturer_we_chat)
    LinearLayout mLlManufacturerWeChat;
    @BindView(R.id.id_ll_manufacturer_share)
    LinearLayout mLlManufacturerShare;
    @BindView(R.id.id_tv_corporate_name)
    TextView mTvCorporateName;
    @BindView(R.id.id_tv_member_name)
    TextView mTvMemberName;
    @BindView(R.id.id_tv_telephone)
    TextView mTvTelephone;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_main_products)
    TextView mTvMainProducts;
    @BindView(R.id.id_tab_classification)
    TabLayout mTabClassification;
    //滚动的ViewPager
    @BindView(R.id.id_view_pager)
    ViewPagerForScrollView mViewPager;
    @BindView(R.id.webview)
    WebView mClauseWebview;

    /**
     * Holds the same Tab objects that were added to the TabLayout, in title order, so a pager
     * position can be turned back into its tab.
     */
    private ArrayList<TabLayout.Tab> mTabList;
    /**
     * Holds only the two fragments for the first two tabs, so the pager has pages 0 and 1.
     */
    private ArrayList<Fragment> fragments;
    //适配器
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    /**
     * Set once in initView; every other method reads it without a null check.
     */
    private CardDetailBean.DataBean data;
    private String userId;
    CardDetailBean cardDetailBean;

    @Override
    protected int initLayout() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明化状态栏
        return R.layout.activity_manufacturer_details;
    }

    /**
     * Tab titles in display order. onTabSelected matches on these same literals, so changing a
     * title means changing its case label too.
     */
    List<String> mTitleDatas = new ArrayList<>();

    @Override
    protected void initView() {
        // The launching Intent must carry a CardDetailBean under "cardDetailBean"; its data is
        // read at once with no null check.
        cardDetailBean = (CardDetailBean) getIntent().getSerializableExtra("cardDetailBean");
        data = cardDetailBean.getData();
        // This order fixes the tab indexes: products 0, circle 1, company introduction 2.
        mTitleDatas.add("产品");
        mTitleDatas.add("圈子");
        mTitleDatas.add("企业介绍");
        setTabLayout();//设置Tablayout
        setView();
    }

    /**
     * 设置Tablayout
     */
    private void setTabLayout() {
        mTabList = new ArrayList<>();
        fragments = new ArrayList<>();
        // Each tab is created and kept in mTabList before it is added, so index i in the list
        // equals index i in the TabLayout.
        for (int i = 0; i < mTitleDatas.size(); i++) {
            mTabList.add(mTabClassification.newTab().setText(mTitleDatas.get(i)));
            mTabClassification.addTab(mTabList.get(i));
        }

        // Only two fragments are created; the third tab is shown by the WebView, not by a pager
        // page.
        fragments.add(new CardCommodityFragment(data, mViewPager, 0));
        fragments.add(new CardCircleFragment(data.getUserId(), mViewPager, 1));

        setTabFragmentPagerAdapter();//设置动态Fragment

        mTabClassification.setTabMode(TabLayout.MODE_AUTO);
        // Opens on the first tab and page 0, so the products fragment shows first.
        mTabClassification.selectTab(mTabList.get(0));
        mViewPager.setCurrentItem(0);
    }

    private void setTabFragmentPagerAdapter() {
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabFragmentPagerAdapter);
    }

    private void setView() {
        // An empty company picture URL falls back to a bundled image instead of leaving the view
        // blank.
        if (StringUtils.isNotEmpty(data.getCompanyPic())) {
            ImageLoaderManager.loadImage(mActivity, data.getCompanyPic(), mIvCompanyPic);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_bg_manufacturer_top, mIvCompanyPic);
        }

        // The avatar follows the same rule as the picture above, drawn rounded, with the share
        // logo as its fallback.
        if (StringUtils.isNotEmpty(data.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvManufacturerHead, 150);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvManufacturerHead, 150);
        }
        mTvCorporateName.setText(data.getCompanyName());
        mTvTelephone.setText(data.getPhone() + "");
        // Optional fields are set to GONE when empty, so they take no space, and are made VISIBLE
        // again when a value is present.
        if (StringUtils.isNotEmpty(data.getName())) {
            mTvMemberName.setText(data.getName());
            mTvMemberName.setVisibility(View.VISIBLE);
        } else {
            mTvMemberName.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(data.getDistrict())) {
            mTvAddress.setText(data.getDistrict());
            mTvAddress.setVisibility(View.VISIBLE);
        } else {
            mTvAddress.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(data.getMainBusiness())) {
            mTvMainProducts.setText(data.getMainBusiness());
            mTvMainProducts.setVisibility(View.VISIBLE);
        } else {
            mTvMainProducts.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back_return)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Swiping to page n selects tab n. With two pages, only tabs 0 and 1 are ever reached this
        // way.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabClassification.selectTab(mTabList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabClassification.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The switch compares the tab text with the titles in mTitleDatas. The first two
                // cases show the pager at page 0 or 1 and hide the WebView; the third swaps in the
                // WebView.
                switch (tab.getText().toString()) {
                    case "产品":
                        mViewPager.setCurrentItem(0);
                        mViewPager.setVisibility(View.VISIBLE);
                        mClauseWebview.setVisibility(View.GONE);
                        break;
                    case "圈子":
                        mViewPager.setCurrentItem(1);
                        mViewPager.setVisibility(View.VISIBLE);
                        mClauseWebview.setVisibility(View.GONE);
                        break;
                    case "企业介绍":
                        setEnterpriseIntroduction();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Runs on every selection of the company introduction tab. It reapplies all settings and calls
     * loadUrl again, and with LOAD_NO_CACHE the page is fetched from the network each time.
     */
    private void setEnterpriseIntroduction() {
        mViewPager.setVisibility(View.GONE);
        mClauseWebview.setVisibility(View.VISIBLE);
        mClauseWebview.getSettings().setLoadWithOverviewMode(true);
        mClauseWebview.getSettings().setUseWideViewPort(true);
        mClauseWebview.getSettings().setDomStorageEnabled(true);
        mClauseWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mClauseWebview.getSettings().setDisplayZoomControls(false);// 隐藏放大缩小按钮
        mClauseWebview.setHorizontalScrollBarEnabled(false);// 水平不显示
        mClauseWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持js
        mClauseWebview.getSettings().setJavaScriptEnabled(true);
        // 是否可以缩放
        mClauseWebview.getSettings().setSupportZoom(true);
        mClauseWebview.getSettings().setBuiltInZoomControls(true);
        mClauseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存，只从网络获取数据.
        // 设置是否支持自动加载图片
        mClauseWebview.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mClauseWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Starts the page at 30 percent scale, which together with overview mode and the wide
        // viewport fits wide pages to the screen.
        mClauseWebview.setInitialScale(30);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenDensity = metrics.densityDpi;
        // The default zoom depends on screen density: a high-density screen gets FAR, medium gets
        // MEDIUM, and anything else, for example a 320 dpi screen, gets CLOSE.
        if (screenDensity == DisplayMetrics.DENSITY_HIGH) {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (screenDensity == DisplayMetrics.DENSITY_MEDIUM) {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        mClauseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mClauseWebview.getSettings().setDefaultTextEncodingName("utf-8");
        mClauseWebview.loadUrl(data.getCompanyProfileDetailsUrl());
        LogUtils.d(data.getCompanyProfileDetailsUrl());

        // The client is set after loadUrl, inside the same call, so it is in place for link taps
        // on the loaded page.
        mClauseWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tel: link opens the dialer with the number filled in and returns true so the
                // WebView does not try to load it itself; any other URL returns false and loads
                // inside the WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                    view.reload();
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i(url);
            }
        });
    }

    /**
     * All three bound views share this handler and are told apart by view id.
     */
    @OnClick({R.id.id_ll_manufacturer_we_chat, R.id.id_ll_manufacturer_share, R.id.id_tv_telephone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_manufacturer_we_chat://复制手机号
                // The WeChat row copies the phone number to the clipboard, not anything
                // WeChat-specific.
                copyNumber(data.getPhone(), " 已复制手机号");
                break;
            case R.id.id_ll_manufacturer_share://分享
                share();
                break;
            case R.id.id_tv_telephone://打电话
                CallPhoneUtils.DIALPhone(mActivity, data.getPhone());
                break;
        }
    }

    /**
     * Passes the company name, description, share URL and type to ShareActivity in a Bundle.
     */
    private void share() {
        Bundle bundle = new Bundle();
        bundle.putString("shareTitle", data.getCompanyName());
        bundle.putString("shareDesc", data.getCompanyDetails());
        bundle.putString("shareType", "1");
        bundle.putString("shareUrl", data.getManufacturerDetailsShareUrl());
        // These are static fields on WXCallBack, set just before the share screen starts; each
        // share overwrites the values from the previous one.
        WXCallBack.detailsId = data.getId();
        WXCallBack.moduleType = "13";
        UiManager.startActivity(this, ShareActivity.class, bundle);
    }


    /**
     * 复制文本到剪贴板并提示
     */
    public void copyNumber(String text, String msg) {
        // Replaces the current primary clip with a plain-text clip labelled "text", then shows the
        // given message as a short toast.
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        cm.setPrimaryClip(clipData);
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Receives the title bar's back image click, registered through TitleBuilderView in initTitle,
     * and closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }
}
