/*
 * Shows a paged list of copper price offers, filtered by a top-level category chosen in a grid and
 * by an optional search keyword. Categories are fetched first. Their arrival, or a grid tap,
 * resets paging and loads page 0 of the chosen category, while pull-to-refresh, load-more and
 * search all go through loadOfferData. That method and loadFailed share the fields page, refresh,
 * LoadMore, category and keyWord, which callers set before each request. Tapping an offer fetches
 * its detail URL and opens the detail screen or a permission dialog; the title bar's publish
 * button shows only for users allowed to publish.
 */
package com.tellalin.nonferrousmetals.ui.fragment.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.offer.OfferRecyclerAdapter;
import com.tellalin.nonferrousmetals.adapter.offer.PriceClassifyAdapter;
import com.tellalin.nonferrousmetals.bus.AdministratorsBus;
import com.tellalin.nonferrousmetals.config.ClassificationModule;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.entity.classification.AllClassificationBean;
import com.tellalin.nonferrousmetals.entity.classification.AllClassificationContentBean;
import com.tellalin.nonferrousmetals.entity.offer.OfferBean;
import com.tellalin.nonferrousmetals.entity.offer.OfferListBean;
import com.tellalin.nonferrousmetals.ui.activity.copper.CopperOfferDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.copper.ReleaseCopperOfferActivity;
import com.tellalin.nonferrousmetals.utlis.CheckLoginDialog;
import com.tellalin.nonferrousmetals.utlis.NoticeUtil;
import com.tellalin.nonferrousmetals.utlis.SetViewPermissionDialogUtils;
import com.tellalin.nonferrousmetals.view.AutoPollRecyclerView;
import com.tellalin.nonferrousmetals.view.ClearWriteEditText;
import com.tellalin.nonferrousmetals.view.TitleBuilderView;
import com.tellalin.nonferrousmetals.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 铜报价
 */
public class CopperOfferFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.id_grid_view_classification)
    GridView mGridViewClassification;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mAutoPollRecyclerView;
    @BindView(R.id.id_smart_refresh_layout_offer)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_recycler_view_copper_offer)
    RecyclerView mRecyclerViewOffer;

    /**
     * Flags telling the next list response how to merge: refresh replaces offerList, LoadMore
     * appends to it. Both are cleared after every finished or failed load.
     */
    boolean LoadMore = false;
    boolean refresh = false;

    private List<OfferBean> offerList = new ArrayList<>();
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();
    private OfferRecyclerAdapter offerRecyclerAdapter;
    private PriceClassifyAdapter priceClassifyAdapter;
    private TitleBuilderView mTitleView;

    /**
     * Request filters: category is the selected top-level category id, keyWord the active search
     * text sent as title, and page the zero-based page number. category stays empty until
     * categories arrive.
     */
    private String category = "";
    private int page = 0;
    private String keyWord = "";


    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_copper_offer;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Vertical list with a divider between offers; the adapter is attached later in
        // setOfferRecyclerAdapter.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOffer.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewOffer.setLayoutManager(linearLayoutManager);

        // The right title text acts as the publish button and sends its clicks to this fragment's
        // onClick; setAdministrators then decides whether it is visible.
        mTitleView = new TitleBuilderView(getContentView())
                .setMiddleTitleText("铜报价")
                .setRightText("发布")
                .setRightTextListener(this);

        setAdministrators();
    }

    private void setAdministrators() {
        // The publish button is shown only when an access token exists, a user type has been
        // loaded and its data allows publishing; each other branch hides it. For example, a
        // logged-in user whose user type is still null sees no button until an AdministratorsBus
        // event re-runs this check while the fragment is visible.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if (JGApplication.getUserTypeBean() != null) {
                if (JGApplication.getUserTypeBean().getData().isPublish()) {
                    mTitleView.getRight_textview().setVisibility(View.VISIBLE);
                } else {
                    mTitleView.getRight_textview().setVisibility(View.GONE);
                }
            } else {
                mTitleView.getRight_textview().setVisibility(View.GONE);
            }
        } else {
            mTitleView.getRight_textview().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The category request is asynchronous, so the adapters below are created before it
        // answers. Its response then calls setOneClassificationData(0), which starts the first
        // list load; without network, neither categories nor offers load here.
        getClassificationModule();
        page = 0;
        refresh = true;
        setPriceClassifyAdapter();
        setOfferRecyclerAdapter();
        setNoticeList();
    }

    private void setNoticeList() {
        NoticeUtil.setNoticeView(mLlOldExpressNews, mAutoPollRecyclerView, mActivity, "13");
    }

    private void setPriceClassifyAdapter() {
        priceClassifyAdapter = new PriceClassifyAdapter(mActivity, oneLevelClassificationList);
        mGridViewClassification.setAdapter(priceClassifyAdapter);
        // A tap marks the cell as selected in the adapter, then reloads the list from page 0 for
        // that category; notifyDataSetChanged redraws the grid so the highlight moves.
        mGridViewClassification.setOnItemClickListener((parent, view, position, id) -> {
            priceClassifyAdapter.setSelectedPosition(position);
            setOneClassificationData(position);
            priceClassifyAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 获取报价分类
     */
    private void getClassificationModule() {
        HashMap<String, String> map = new HashMap<>();
        // Asks for all root categories of the copper price module. Without network this method
        // only shows a toast and returns, so the grid stays empty.
        map.put("module", ClassificationModule.MODULE_COPPER_PRICE);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The token header is added only when one is stored, so the request is also made without
        // login.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("报价分类" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("报价分类" + response);
                        final AllClassificationBean allClassificationBean = JSON.parseObject(response, AllClassificationBean.class);
                        // Only code "000" counts as success; any other code, or a network error,
                        // leaves the current grid and list as they are.
                        if ("000".equals(allClassificationBean.getCode())) {
                            // The null check covers a response arriving before initData has
                            // created the adapter.
                            if (priceClassifyAdapter == null) {
                                setPriceClassifyAdapter();
                            }
                            oneLevelClassificationList.clear();
                            oneLevelClassificationList.addAll(allClassificationBean.getData().getContent());
                            // One column per category keeps all top-level categories in a single
                            // row; with 5 categories the grid gets 5 columns.
                            mGridViewClassification.setNumColumns(oneLevelClassificationList.size());
                            priceClassifyAdapter.notifyDataSetChanged();
                            //默认数据首次加载
                            setOneClassificationData(0);
                        }
                    }
                });

    }

    /**
     * 设置一级分类的固定数据
     */
    private void setOneClassificationData(int position) {
        // Changing category starts over: page 0, the refresh layout's no-more-data state is
        // cleared so load-more works again, and refresh makes the response replace the list.
        page = 0;
        mSmartRefreshLayout.resetNoMoreData();
        refresh = true;
        // With no categories, the previous category (or the empty initial one) is kept and still
        // loaded.
        if (oneLevelClassificationList.size() > 0) {
            category = oneLevelClassificationList.get(position).getId();
        }
        loadOfferData();
    }

    private void setOfferRecyclerAdapter() {
        offerRecyclerAdapter = new OfferRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOffer.setAdapter(offerRecyclerAdapter);
        offerRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // A user who is not logged in gets no request; after that check, NoDoubleClickUtils
            // drops a second tap that comes close on the first.
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) return;
            if (NoDoubleClickUtils.isDoubleClick()) return;

            getOfferDetails(position);
        });
    }

    /**
     * 报价详情
     */
    private void getOfferDetails(int position) {

        // The response handler uses this bean, so a list refreshed meanwhile cannot swap the offer.
        OfferBean offerBean = offerList.get(position);

        // The id is turned into a string for the priceId request parameter.
        String offerId = offerBean.getId() + "";

        HashMap<String, String> map = new HashMap<>();
        map.put("priceId", offerId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/Copperprice/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // On "000" the returned data string is passed as the page url, together
                        // with the offer id and its share fields as strings, to the detail
                        // activity.
                        if ("000".equals(baseBean.getCode())) {
                            Bundle data = new Bundle();
                            data.putString("url", baseBean.getData());
                            data.putString("detailsId", offerBean.getId() + "");
                            data.putString("shareDesc", "" + offerBean.getShareContent());
                            data.putString("shareTitle", "" + offerBean.getShareTitle());
                            data.putString("shareUrl", "" + offerBean.getShareUrl());
                            UiManager.startActivity(mActivity, CopperOfferDetailsActivity.class, data);
                        } else {
                            // Any other code is handed, with the offer, to a dialog helper instead
                            // of opening the details.
                            SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                            setViewPermissionDialogUtils.setCopperOfferViewPermissionDialog(baseBean, offerBean);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {

        // Pull-to-refresh and load-more share loadOfferData; they differ only in the page number
        // and in which flag they set.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced and the flag set before the request, so a request that
                // cannot be sent clears them again.
                page++;
                LoadMore = true;
                loadOfferData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 0 and clears the no-more-data state set when the last
                // page arrived.
                page = 0;
                mSmartRefreshLayout.resetNoMoreData();
                refresh = true;
                loadOfferData();
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search box drops an active keyword and refreshes the unfiltered
                // list. If no keyword was active nothing reloads, so typing and erasing text
                // without searching sends no request.
                if (s.length() == 0) {
                    if (StringUtils.isNotEmpty(keyWord)) {
                        keyWord = "";
                        mSmartRefreshLayout.autoRefresh();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * 加载列表数据
     */
    private void loadOfferData() {

        // The response handler later reads this map's category to compare with the current one.
        // Pages hold up to 30 offers and status is always sent as 1.
        HashMap<String, String> map = new HashMap<>();
        map.put("category", category);
        map.put("status", "1");
        map.put("size", "30");
        map.put("title", keyWord);
        map.put("page", page + "");
        LogUtils.i(map.toString());
        // Returns before any request, ending the refresh or load-more as failed.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadFailed();
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/Copperprice/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("报价列表" + e.toString());
                        loadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("报价列表" + response);
                        // An answer for a category the user has since left is dropped.
                        if (!TextUtils.equals(category, map.get("category"))) {
                            return;
                        }
                        OfferListBean offerListBean = JSON.parseObject(response, OfferListBean.class);
                        if ("000".equals(offerListBean.getCode())) {
                            List<OfferBean> data = offerListBean.getData().getContent();

                            if (offerRecyclerAdapter == null) {
                                setOfferRecyclerAdapter();
                            }

                            // A refresh replaces the whole list with the new page 0, and a
                            // load-more appends the new page. For example, after pages 0 and 1 (60
                            // offers) a refresh leaves only the 30 offers of the new page 0.
                            if (refresh) {
                                offerList.clear();
                                offerList.addAll(data);
                                offerRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                offerList.addAll(data);
                                offerRecyclerAdapter.notifyDataSetChanged();
                            }
                            refresh = false;
                            LoadMore = false;
                            // Both finish calls run because the same response may end either a
                            // refresh or a load-more.
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // When the server marks this page as the last, load-more is turned off
                            // until a refresh or a category change calls resetNoMoreData.
                            if (offerListBean.getData().getLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            loadFailed();
                        }
                    }
                });
    }

    /**
     * 列表加载失败：结束刷新和加载更多；加载更多失败时页码退回，下次仍取这一页
     */
    private void loadFailed() {
        // Example: from page 2 a load-more moves to page 3; if that fails, page returns to 2, so
        // the next load-more asks for page 3 again.
        if (LoadMore) {
            page--;
        }
        refresh = false;
        LoadMore = false;
        // Passing false ends whichever refresh or load-more animation is running as failed.
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @OnClick(R.id.id_tv_search)
    public void onViewClicked() {
        // A fast second tap is dropped before the text is read.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        keyWord = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
            return;
        }

        // autoRefresh runs the same onRefresh path as a pull, so a search loads page 0 with the
        // new keyword and replaces the list.
        mSmartRefreshLayout.autoRefresh();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdministratorsBus event) {
        // Only a visible fragment updates the button; a hidden one keeps its previous state.
        if (isVisible()) setAdministrators();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_textview:
                // Publishing needs login and then complete user data; if either check fails, the
                // method returns before ReleaseCopperOfferActivity opens.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布信息。"))
                    return;

                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) return;

                //发布铜报价
                UiManager.startActivity(mActivity, ReleaseCopperOfferActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean registerEventBus() {
        // onEvent only receives AdministratorsBus posts while the fragment is registered with
        // EventBus.
        return true;
    }
}
