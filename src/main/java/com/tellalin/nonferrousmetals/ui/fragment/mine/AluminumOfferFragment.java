/*
 * Shows a paged list of aluminum price offers, filtered by a top-level category and an optional
 * title keyword, with pull-to-refresh, load-more and a publish button in the title bar. initData
 * builds both adapters and requests the categories. The category answer fills the grid and selects
 * the first category, and that selection loads page 0 of the offer list. The fields page, refresh,
 * LoadMore, category and keyWord are shared state: each trigger sets them before calling
 * loadOfferData, and the answer reads them to decide whether to replace or append rows. Tapping an
 * offer first asks the server for a detail url and only then opens the detail screen.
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
import com.tellalin.nonferrousmetals.ui.activity.aluminum.AluminumOfferDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.aluminum.ReleaseAluminumOfferActivity;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 铝报价
 */
public class AluminumOfferFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_recycler_view_aluminum_offer)
    RecyclerView mRecyclerViewOffer;
    @BindView(R.id.id_smart_refresh_layout_offer)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.id_grid_view_classification)
    GridView mGridViewClassification; //一级分类
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;//资讯内容
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mAutoPollRecyclerView;

    private TitleBuilderView mTitleView;
    private OfferRecyclerAdapter offerRecyclerAdapter;
    private PriceClassifyAdapter priceClassifyAdapter;

    /**
     * Set only by onLoadMore; while true, a successful answer appends its rows and a failure steps
     * page back by one.
     */
    boolean LoadMore = false;
    /**
     * Set by initData, by a category change and by pull-to-refresh; while true, a successful
     * answer replaces offerList with the returned page.
     */
    boolean refresh = false;

    /**
     * The same list instance is handed to OfferRecyclerAdapter, so it is changed in place and
     * followed by notifyDataSetChanged rather than reassigned; replacing it would leave the
     * adapter showing the old list.
     */
    private List<OfferBean> offerList = new ArrayList<>();
    /**
     * Shared with PriceClassifyAdapter in the same way, and read by position when a grid item is
     * tapped.
     */
    private List<AllClassificationContentBean> oneLevelClassificationList = new ArrayList<>();

    /**
     * Id of the selected category, sent as the category parameter; it stays empty until the
     * category answer arrives, and an offer answer whose request carried a different value is
     * ignored.
     */
    private String category = "";//选中的一级分类
    /**
     * Page index sent to /price/getList with a fixed size of 30; the first page is 0, refresh and
     * category changes reset it, and load-more adds one.
     */
    private int page = 0;
    /**
     * Title filter; only the search button sets it and only an emptied search box clears it, and
     * both then start an auto refresh.
     */
    private String keyWord = "";

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_aluminum_offer;
    }

    @Override
    protected void initView() {
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        wrapContentLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewOffer.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewOffer.setLayoutManager(wrapContentLinearLayoutManager);

        // Clicks on the right-hand text go to this fragment's onClick, which checks login and
        // profile before opening the release screen.
        mTitleView = new TitleBuilderView(getContentView())
                .setMiddleTitleText("铝报价")
                .setRightText("发布")
                .setRightTextListener(this);

        // Must run after mTitleView exists, because it changes the visibility of that title's
        // right text view.
        setAdministrators();
    }

    /**
     * The publish button is visible only when an access token exists, user type data is loaded and
     * its data reports publish permission; every other case hides it.
     */
    private void setAdministrators() {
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
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        //分类列表
        getClassificationModule();

        // The category request above is asynchronous, so both adapters below are built before any
        // answer arrives; the null checks in the callbacks only cover an adapter that is still
        // missing.
        page = 0;
        refresh = true;

        setPriceClassifyAdapter();
        setOfferRecyclerAdapter();

        //消息通知
        setNoticeList();
    }

    //消息通知
    private void setNoticeList() {
        NoticeUtil.setNoticeView(mLlOldExpressNews, mAutoPollRecyclerView, mActivity, "1");
    }

    //顶部分类适配器
    private void setPriceClassifyAdapter() {
        priceClassifyAdapter = new PriceClassifyAdapter(mActivity, oneLevelClassificationList);
        mGridViewClassification.setAdapter(priceClassifyAdapter);

        // The selection is stored in the adapter first, the list for that category is reloaded,
        // and notifyDataSetChanged then redraws the highlight.
        mGridViewClassification.setOnItemClickListener((parent, view, position, id) -> {
            priceClassifyAdapter.setSelectedPosition(position);

            setOneClassificationData(position);
            priceClassifyAdapter.notifyDataSetChanged();
        });
    }

    /*************************************************一级分类+铝报价列表***************************************/
    //获取分类的列表
    private void getClassificationModule() {
        // Without a network this only shows a toast and nothing retries it, so category stays
        // empty and later list requests carry an empty category.
        Map<String, String> params = new HashMap<>();
        params.put("module", ClassificationModule.MODULE_PRICE);
        //无网络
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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/category/getList/root/all"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("报价分类" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("报价分类" + response);

                        AllClassificationBean bean = JSON.parseObject(response, AllClassificationBean.class);
                        if ("000".equals(bean.getCode())) {
                            if (priceClassifyAdapter == null) {
                                setPriceClassifyAdapter();
                            }
                            oneLevelClassificationList.clear();
                            oneLevelClassificationList.addAll(bean.getData().getContent());
                            // One column per category puts every category in a single row; for
                            // example, four categories give four columns.
                            mGridViewClassification.setNumColumns(oneLevelClassificationList.size());
                            priceClassifyAdapter.notifyDataSetChanged();
                            // Loads the list for index 0; with an empty category list,
                            // setOneClassificationData skips the lookup and still loads with the
                            // current category.
                            setOneClassificationData(0);
                        }
                    }
                });
    }

    /**
     * Puts the list back into its first-page state (page 0, no-more flag cleared, refresh set)
     * before loading, so the new category's rows replace the old ones.
     */
    private void setOneClassificationData(int position) {
        page = 0;
        mSmartRefreshLayout.resetNoMoreData();
        refresh = true;
        //加载与分类有关的铝报价列表
        if (oneLevelClassificationList.size() > 0) {
            category = oneLevelClassificationList.get(position).getId();
        }
        loadOfferData();
    }

    private void setOfferRecyclerAdapter() {
        offerRecyclerAdapter = new OfferRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOffer.setAdapter(offerRecyclerAdapter);

        //点击事件
        offerRecyclerAdapter.setOnItemClickListener((view, position) -> {
            boolean isLogin = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布信息。");
            if (!isLogin)
                return;

            // The double-click check comes after the login check, so a tap that was stopped by the
            // login prompt does not count toward the interval.
            if (NoDoubleClickUtils.isDoubleClick())
                return;

            getOfferDetails(position);
        });
    }

    //报价详情
    private void getOfferDetails(int position) {
        // position indexes offerList directly; this matches the adapter because the adapter holds
        // the same list.
        OfferBean offerBean = offerList.get(position);
        String priceId = offerBean.getId() + "";
        Map<String, String> params = new HashMap<>();
        params.put("priceId", priceId);
        //无网络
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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/price/getDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // Only a "000" code opens the detail screen; onError only logs, so a
                        // failed request gives no visible feedback.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // On "000", data holds the url for the detail screen. The id and share
                        // fields come from the tapped offer, and null values arrive as the text
                        // "null" through string concatenation.
                        if ("000".equals(baseBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", baseBean.getData());
                            bundle.putString("detailsId", offerBean.getId() + "");//详情
                            bundle.putString("shareDesc", offerBean.getShareContent() + "");
                            bundle.putString("shareTitle", offerBean.getShareTitle() + "");
                            bundle.putString("shareUrl", offerBean.getShareUrl() + "");
                            UiManager.startActivity(mActivity, AluminumOfferDetailsActivity.class, bundle);
                        } else {
                            //查看权限
                            SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                            setViewPermissionDialogUtils.setOfferViewPermissionDialog(baseBean, offerBean);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadFailed decrements page again if this request fails, so a retry asks for the
                // same page.
                page++;
                // Set before the request, so the new rows are appended instead of replacing the
                // list, and a request that cannot be sent clears it again.
                LoadMore = true;
                loadOfferData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                mSmartRefreshLayout.resetNoMoreData();
                // Set before the call for the same reason: the response sees refresh as true,
                // clears the list and shows only page 0.
                refresh = true;
                loadOfferData();
            }
        });

        //搜索框--文字变化
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only when the box becomes empty while a keyword is active, so clearing
                // the text brings back the unfiltered list; typing on its own never starts a
                // search.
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
     * 加载铝报价数据
     */
    private void loadOfferData() {
        // The callback compares its category with this map, so each answer is checked against the
        // category that was actually requested.
        Map<String, String> params = new HashMap<>();
        params.put("category", category);
        params.put("status", "1");
        params.put("size", "30");
        params.put("title", keyWord);
        params.put("page", page + "");

        LogUtils.i(params.toString());
        //无网络
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stops the refresh or load-more indicator and rolls back a load-more page, as for a
            // failed request.
            loadFailed();
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/price/getList"))
                .params(params)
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
                        if (!TextUtils.equals(category, params.get("category"))) {
                            return;
                        }
                        OfferListBean bean = JSON.parseObject(response, OfferListBean.class);
                        if ("000".equals(bean.getCode())) {
                            List<OfferBean> data = bean.getData().getContent();
                            if (offerRecyclerAdapter == null) {
                                setOfferRecyclerAdapter();
                            }

                            // Example: page 0 returns 30 rows and replaces the list; load-more for
                            // page 1 then appends 30, leaving 60 rows.
                            if (refresh) {
                                offerList.clear();
                                offerList.addAll(data);
                                offerRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                offerList.addAll(data);
                                offerRecyclerAdapter.notifyDataSetChanged();
                            }

                            // Both flags are cleared on every answer, success or error (loadFailed),
                            // so the next request starts from a clean state.
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);

                            //没有更多数据
                            if (bean.getData().getLast()) {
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
        // Example: a load-more for page 2 fails, page goes back to 1, and the next load-more asks
        // for page 2 again; a failed refresh leaves page at 0.
        if (LoadMore) {
            page--;
        }
        refresh = false;
        LoadMore = false;
        // Passing false ends both indicators as failed, which ends the gesture in progress
        // whichever one it was.
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @OnClick({R.id.id_tv_search})
    public void onViewClicked() {
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        // The field is overwritten before the empty check, so a blank search clears the stored
        // keyword without reloading the list.
        keyWord = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtil.showShort(mActivity, "请输入您要搜索的内容！");
            return;
        }

        // autoRefresh runs onRefresh, which resets page to 0 and reloads with the new keyword.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_textview) {
            boolean isLogin = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布信息。");
            if (!isLogin)
                return;

            //数据是否完善
            boolean isDataPerfect = CheckLoginDialog.isTheDataPerfect(mActivity);
            if (!isDataPerfect)
                return;

            //发布铝报价
            UiManager.startActivity(mActivity, ReleaseAluminumOfferActivity.class);
        }
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true subscribes this fragment so that onEvent receives AdministratorsBus
        // posts.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdministratorsBus event) {
        // A fragment that is not visible skips the update and keeps its previous button state.
        if (isVisible()) {
            setAdministrators();
        }
    }
}
