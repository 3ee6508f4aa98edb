/*
 * Shows a company introduction page in a WebView. The address passed to a constructor goes to
 * loadUrl unchanged in initView. The three-argument constructor also registers the layout with a
 * pager under its index before the page loads. Links starting with "tel:" open the phone dialer
 * and every other link loads inside the WebView. Nothing is written to the arguments, so the
 * address and pager live only in the fields the constructors set.
 */
package com.tellalin.nonferrousmetals.ui.fragment.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.view.ViewPagerForScrollView;

/**
 * @Description:名片企业介绍Fragment
 */
public class CardEnterpriseIntroductionFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView mClauseWebview;
    /**
     * Address handed to loadUrl.
     */
    private String companyDetails;
    /**
     * Null when the single-argument constructor built the page; registration with a pager is then
     * skipped.
     */
    ViewPagerForScrollView mViewPager;
    int position;

    public CardEnterpriseIntroductionFragment(String details) {
        companyDetails = details;
    }

    public CardEnterpriseIntroductionFragment(String details, ViewPagerForScrollView viewPagerForScrollView, int position) {
        companyDetails = details;
        mViewPager = viewPagerForScrollView;
        this.position = position;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_card_enterprise_introduction;
    }

    /**
     * 将布局添加进入viewPager
     */
    private void setViewPagerForScrollView() {
        // Without a pager the layout is not registered.
        if (mViewPager != null) {
            mViewPager.setObjectForPosition(mView, position);
        }
    }

    @Override
    protected void initView() {
        setViewPagerForScrollView();
        // Together with the wide viewport, the page is laid out at its own width and zoomed out to
        // fit the screen.
        mClauseWebview.getSettings().setLoadWithOverviewMode(true);
        mClauseWebview.getSettings().setUseWideViewPort(true);
        mClauseWebview.getSettings().setDomStorageEnabled(true);
        mClauseWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mClauseWebview.getSettings().setDisplayZoomControls(false);
        // 隐藏水平滚动条
        mClauseWebview.setHorizontalScrollBarEnabled(false);
        // 允许自动打开窗口
        mClauseWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许使用javascript
        mClauseWebview.getSettings().setJavaScriptEnabled(true);
        // 是否允许缩放
        mClauseWebview.getSettings().setSupportZoom(true);
        mClauseWebview.getSettings().setBuiltInZoomControls(true);
        // 缓存模式，不使用缓存
        mClauseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允许加载网络图片
        mClauseWebview.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21: a secure page loads no plain-HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mClauseWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // setInitialScale takes a percentage, so the page first shows at 30%.
        mClauseWebview.setInitialScale(30);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // High density gets FAR, medium gets MEDIUM, and any other density, such as 320 dpi, gets
        // CLOSE.
        int densityDpi = dm.densityDpi;
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mClauseWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        mClauseWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mClauseWebview.getSettings().setDefaultTextEncodingName("utf-8");
        // The page loads asynchronously; links followed later go through the client set below.
        mClauseWebview.loadUrl(companyDetails);
        mClauseWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // ACTION_DIAL opens the dialer with the number filled in without placing a call;
                // returning true stops the WebView from loading the tel: link.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    view.reload();
                    return true;
                }
                // Returning false lets the WebView load every other link itself.
                return false;
            }

            /**
             * 加载完成以后执行
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i(url);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
