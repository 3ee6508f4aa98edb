/*
 * Shows a paged, filterable list of circle posts with an advertisement banner, a list of
 * advertisements and a scrolling notice strip above it. The area, classification and type popups,
 * the search field and pull-to-refresh all store their choice in fields and then call loadData,
 * which sends those fields with the current page and either replaces or extends circleBeanList,
 * depending on the refresh and LoadMore flags. Taps on an item fetch its detail before opening the
 * detail screen. EventBus events from list items start share, collect, comment, delete or call
 * actions. Edits made on other screens come back as refresh events that reload the list, drop an
 * item or refetch a single item.
 */
package com.tellalin.nonferrousmetals.ui.fragment.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.radish.framelibrary.widget.ShowCommentPopupWindows;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.circle.CircleAdvertisementListRecyclerAdapter;
import com.tellalin.nonferrousmetals.adapter.circle.CircleListRecyclerAdapter;
import com.tellalin.nonferrousmetals.bus.CircleListBus;
import com.tellalin.nonferrousmetals.bus.CircleRefreshBus;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.entity.advertisement.AdvertisementBean;
import com.tellalin.nonferrousmetals.entity.advertisement.AdvertisementListBean;
import com.tellalin.nonferrousmetals.entity.circle.CircleBean;
import com.tellalin.nonferrousmetals.entity.circle.CircleDetailsBean;
import com.tellalin.nonferrousmetals.entity.circle.CircleListBean;
import com.tellalin.nonferrousmetals.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.circle.CircleReleaseActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.ShareActivity;
import com.tellalin.nonferrousmetals.utlis.CallPhoneUtils;
import com.tellalin.nonferrousmetals.utlis.CheckLoginDialog;
import com.tellalin.nonferrousmetals.utlis.NoticeUtil;
import com.tellalin.nonferrousmetals.utlis.SetAdvertisementViewUtil;
import com.tellalin.nonferrousmetals.utlis.SetViewPermissionDialogUtils;
import com.tellalin.nonferrousmetals.view.AutoPollRecyclerView;
import com.tellalin.nonferrousmetals.view.ClearWriteEditText;
import com.tellalin.nonferrousmetals.view.TitleBuilderView;
import com.tellalin.nonferrousmetals.view.popup.CircleClassificationPopupWindow;
import com.tellalin.nonferrousmetals.view.popup.CircleTypePopupWindow;
import com.tellalin.nonferrousmetals.wxapi.WXCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子
 */
public class CircleFragment extends BaseFragment implements
        CircleClassificationPopupWindow.OnCircleClassificationClickListener, AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener, CircleTypePopupWindow.OnCircleTypeClickListener, View.OnClickListener {

    /**
     * Handed to NoticeUtil together with the notice container, which fills and shows the scrolling
     * notice strip.
     */
    @BindView(R.id.id_tv_old_express_news)
    AutoPollRecyclerView mAutoPollRecyclerView;
    @BindView(R.id.id_ll_old_express_news)
    LinearLayout mLlOldExpressNews;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_tv_search)
    TextView mTvSearch;
    @BindView(R.id.id_ll_list_search)
    LinearLayout mLLSearch;

    @BindView(R.id.id_tv_select_classify)
    TextView mClassifyNameTv;
    @BindView(R.id.id_iv_select_classify)
    ImageView mClassifyIv;

    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_iv_select_area)
    ImageView mAreaIv;

    @BindView(R.id.id_tv_select_type)
    TextView mTvSelectType;
    @BindView(R.id.id_iv_select_type)
    ImageView mIvSelectType;

    /**
     * Holds the list of advertisements; it only gets an adapter once the advertisement request
     * returns a non-empty result.
     */
    @BindView(R.id.id_recycler_view_circle_advertisement_list)
    RecyclerView mRecyclerViewCircleAdvertisementList;
    @BindView(R.id.id_smart_refresh_layout_circle_list)
    SmartRefreshLayout mSmartRefreshLayoutCircleList;
    /**
     * The main circle list, backed by circleBeanList through circleListRecyclerAdapter and paged
     * by the surrounding SmartRefreshLayout.
     */
    @BindView(R.id.id_recycler_view_circle_list)
    RecyclerView mRecyclerViewCircleList;
    // 订阅EventBus事件
    @Override
    protected boolean registerEventBus() {
        // Returning true subscribes the fragment, and the two @Subscribe onEvent handlers below
        // rely on that.
        return true;
    }

    /**
     * The three filter popups are created in initView and only get their listeners in
     * initListener, so initView has to run before initListener.
     */
    private AreaLinkageMenuPoup mAreaPopupWindow;
    private CircleTypePopupWindow circleTypePopupWindow;
    private CircleClassificationPopupWindow circleClassificationPopupWindow;
    /**
     * Null until setCircleRecyclerAdapter runs; the list callback builds it on demand if a
     * response arrives while it is still null.
     */
    CircleListRecyclerAdapter circleListRecyclerAdapter;
    private TitleBuilderView mTitleView;
    /**
     * The latest advertisement page, written by the advertisement callback and read by
     * setCircleAdvertisementListRecyclerAdapter.
     */
    private List<AdvertisementBean> content;
    /**
     * Replaced with a new popup on every comment action.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;

    /**
     * Both lists get vertical linear layout managers before any adapter is set. The title bar's
     * right text routes taps to onClick, and each filter popup is given the arrow icon shown
     * beside its label.
     */
    @Override
    protected void initView() {
        // 创建一个线性布局管理器
        LinearLayoutManager advertisementLayoutManager = new LinearLayoutManager(mActivity);
        // 设置布局管理器
        advertisementLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewCircleAdvertisementList.setLayoutManager(advertisementLayoutManager);
        // 创建一个线性布局管理器
        LinearLayoutManager circleListLayoutManager = new LinearLayoutManager(mActivity);
        // 设置布局管理器
        circleListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewCircleList.setLayoutManager(circleListLayoutManager);
        // Passing this as the listener sends taps on the right title text to onClick, which only
        // handles R.id.title_right_textview.
        mTitleView = new TitleBuilderView(getContentView()).setMiddleTitleText("圈子").setRightText("免费发布")
                .setRightTextListener(this);
        /*第一个筛选：求兑求购*/
        mIvSelectType.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        circleTypePopupWindow = new CircleTypePopupWindow(mActivity, mIvSelectType);
        /*第二个筛选：地区*/
        mAreaIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, mAreaIv);
        /*第三个筛选：分类*/
        mClassifyIv.setBackgroundResource(R.mipmap.icon_arrow_solid_down);
        circleClassificationPopupWindow = new CircleClassificationPopupWindow(mActivity, mClassifyIv);
    }

    /**
     * LoadMore and refresh tell the shared list callback whether to append to circleBeanList or
     * replace it. Both are cleared after every response or error, so a response with neither flag
     * set leaves the list unchanged.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    ArrayList<CircleBean> circleBeanList = new ArrayList<>();
    /**
     * Zero-based page index, sent as the page parameter. A refresh resets it to 0 and each
     * load-more adds one.
     */
    private int page = 0;//首页
    /**
     * An empty district, keyword, type or classification is still sent as an empty parameter. The
     * popup handlers map their "all" choices to this empty value.
     */
    private String district = "";//地区
    private String keyWord = "";//关键字字符串
    private String type = "";//状态
    private String classification = "";//分类
    private ArrayList<String> imageList;

    @Override
    protected void initData() {
        // A keyword already held in the field is written back into the search box, so the text
        // shown and the filter sent stay the same.
        if (!TextUtils.isEmpty(keyWord)) {
            mEtSearch.setText(keyWord);
        } else {
            keyWord = "";
        }
        // The adapter is set up before the first request, so the callback finds a non-null
        // adapter.
        setCircleRecyclerAdapter();
        page = 0;
        // The request runs asynchronously. The refresh flag set just below is read only when the
        // response arrives, so this first page replaces the list.
        loadData();

        setNoticeList();

        refresh = true;
        // Loads the banner on each initData call; onRefresh builds a new utility for the same
        // banner view.
        BannerView bannerView = (BannerView) mView.findViewById(R.id.id_iv_advertisement);
        SetAdvertisementViewUtil setAdvertisementViewUtil = new SetAdvertisementViewUtil(mActivity, bannerView, 5, 2);
        // The same call is repeated on every pull-to-refresh.
        setAdvertisementViewUtil.loadSupplyDemandAdvertisement("5", Integer.MAX_VALUE + "");
        // 圈子广告接口的封装
        loadSupplyDemandAdvertisement();

    }

    private void setNoticeList() {
        // Position "5" is passed the same way as the advertisement position elsewhere in this
        // fragment.
        NoticeUtil.setNoticeView(mLlOldExpressNews, mAutoPollRecyclerView, mActivity, "5");
    }

    /**
     * Requests the first page of ten advertisements with position "5" and type "1". It sends the
     * bearer header only when a token exists and returns early with a toast when the network is
     * unavailable. Only onRefresh and initData involve this method, and only initData calls it, so
     * a pull-to-refresh leaves this list as it was.
     */
    private void loadSupplyDemandAdvertisement() {
        // 获得参数
        Map<String, String> mapAdvertisement = new HashMap<>();
        mapAdvertisement.put("position", "5");
        mapAdvertisement.put("size", "10");
        mapAdvertisement.put("page", "0");
        mapAdvertisement.put("type", "1");
        // 封装接口和参数
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            // Any exception from the toast is caught and printed, so the method still returns
            // without sending a request.
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilderAdvertisement = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilderAdvertisement.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // 定义好广告的接口调用
        getBuilderAdvertisement.url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(mapAdvertisement)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告列表" + response);
                        // The response is parsed with fastjson before its code is checked. Only
                        // "000" counts as success; any other code leaves the advertisement list
                        // untouched.
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        String code = advertisementListBean.getCode();
                        if ("000".equals(code)) {
                            content = advertisementListBean.getData().getContent();
                            // A null or empty content list keeps whatever adapter was set earlier,
                            // so an empty result does not clear advertisements already shown.
                            if (content != null && content.size() > 0) {
                                setCircleAdvertisementListRecyclerAdapter();
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new adapter around the current content on each successful response instead of
     * updating an existing one.
     */
    private void setCircleAdvertisementListRecyclerAdapter() {
        CircleAdvertisementListRecyclerAdapter circleAdvertisementListRecyclerAdapter
                = new CircleAdvertisementListRecyclerAdapter(mActivity, content);
        mRecyclerViewCircleAdvertisementList.setAdapter(circleAdvertisementListRecyclerAdapter);
    }

    /**
     * Wraps circleBeanList in a new adapter. Later code changes that list and calls
     * notifyDataSetChanged on this adapter, so the two must stay paired.
     */
    private void setCircleRecyclerAdapter() {
        circleListRecyclerAdapter =
                new CircleListRecyclerAdapter(mActivity, circleBeanList);
        mRecyclerViewCircleList.setAdapter(circleListRecyclerAdapter);
        circleListRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // A tap that falls inside the double-click guard is dropped, so one tap sends one
            // detail request.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getCircleDetailsActivity(position);
        });
    }

    /**
     * Fetches the full detail of the tapped post before navigating. Code "000" opens
     * CircleDetailsActivity with the id and the parsed bean. Any other code hands both the list
     * item and the response to the permission dialog utility. A network error only shows a toast.
     */
    private void getCircleDetailsActivity(int position) {
        // The item is read at tap time and carried into the callback, which sends its id on to
        // the detail screen, so a list changed meanwhile cannot swap it.
        CircleBean circleBean = circleBeanList.get(position);
        String circleId = circleBean.getId();
        // 获得参数
        Map<String, String> map = new HashMap<>();
        // The id comes from the list entry at the tapped position, so position must index
        // circleBeanList as it is when tapped.
        map.put("circleId", circleId);
        LogUtils.i(map.toString());
        // 获的token
        String access_token = JGApplication.getAccess_token();
        final GetBuilder getBuilder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));
        if (StringUtils.isNotEmpty(access_token)) {
            getBuilder.addHeader("Authorization", "bearer" + access_token);
        }
        getBuilder.params(map).
                build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CircleDetailsBean circleDetailsBean = JSON.parseObject(response, CircleDetailsBean.class);
                        String code = circleDetailsBean.getCode();
                        if ("000".equals(code)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("circleId", circleId);
                            // The whole parsed response goes into the bundle as a Serializable, so
                            // the detail screen does not have to repeat this request.
                            bundle.putSerializable("CircleDetailsBean", circleDetailsBean);
                            UiManager.startActivity(mActivity, CircleDetailsActivity.class, bundle);
                        } else {
                            // A non-success code is not shown as an error here; the permission
                            // dialog decides what to show from the item and the response.
                            SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                            setViewPermissionDialogUtils.setCircleViewPermissionDialog(circleBean, circleDetailsBean);
                        }
                    }
                });
    }

    /**
     * Connects the three popup callbacks, the refresh and load-more handlers, and a watcher that
     * reloads the list when the search text is cleared.
     */
    @Override
    protected void initListener() {
        circleTypePopupWindow.setCircleTypeClickListener(this);// 求兑求购筛选
        circleClassificationPopupWindow.setCircleClassificationClickListener(this);//选择分类
        mAreaPopupWindow.setOnAreaPopClickListener(this);// 选择地区
        // 监听下拉刷新和上拉加载
        mSmartRefreshLayoutCircleList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, onError sees
                // LoadMore and gives the page back, for example 2 becomes 3 and then 2 again.
                page++;
                // Each load-more reads the search box again, so a keyword typed but not yet
                // searched still filters the next page.
                keyWord = mEtSearch.getText().toString().trim();
                loadData();
                // Set after loadData is called but before its asynchronous callback runs, so the
                // callback appends instead of replacing.
                LoadMore = true;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Any autoRefresh call ends up here, so every filter change restarts at page 0
                // with the trimmed text from the search box.
                page = 0;
                keyWord = mEtSearch.getText().toString().trim();
                loadData();

                refresh = true;
                // A refresh also reloads the banner, but not the advertisement list below it.
                BannerView bannerView = (BannerView) mView.findViewById(R.id.id_iv_advertisement);
                SetAdvertisementViewUtil setAdvertisementViewUtil = new SetAdvertisementViewUtil(mActivity, bannerView, 5,2);
                setAdvertisementViewUtil.loadSupplyDemandAdvertisement("5", Integer.MAX_VALUE + "");

            }
        });
        // Only clearing the field triggers a reload. Other edits wait for the search button or the
        // next refresh.
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    // The keyword check keeps an already empty filter from refreshing again. For
                    // example, deleting "copper" to "" clears keyWord and reloads the unfiltered
                    // list once.
                    if (StringUtils.isNotEmpty(keyWord)) {
                        keyWord = "";
                        mSmartRefreshLayoutCircleList.autoRefresh();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Sends page, size 10, keyword as title, district, classification, type and status "1" to
     * /circle/getList. The bearer header is added only when a token exists. The refresh and
     * LoadMore flags, set by the caller, decide how the result changes circleBeanList.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "" + page);
        params.put("size", "10");
        params.put("title", keyWord);
        params.put("district", district);
        params.put("classification", classification);
        params.put("type", type);
        params.put("status", "1");
        LogUtils.i(params.toString());
        // 圈子列表的接口调用
        final GetBuilder getBuilder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/circle/getList"))
                .params(params);
        // Without a token the request goes out with no Authorization header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both finish calls are made because the callback does not track which
                        // gesture started the request; finishing the one that is not running is
                        // expected to have no effect.
                        mSmartRefreshLayoutCircleList.finishRefresh(false);
                        mSmartRefreshLayoutCircleList.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子列表" + response);
                        CircleListBean circleListBean = JSON.parseObject(response, CircleListBean.class);
                        // Any other code is a failure: the list stays as it is.
                        if (!"000".equals(circleListBean.getCode())) {
                            // Reuses the error path, so a failed code resets the flags, rolls back
                            // a load-more page and ends the refresh animation like a transport
                            // error.
                            onError(null, new Exception(circleListBean.getMessage()), id);
                            return;
                        }
                        // Content is added to the list without a null check.
                        List<CircleBean> content = circleListBean.getData().getContent();
                        if (circleListRecyclerAdapter == null) setCircleRecyclerAdapter();
                        // Refresh clears before adding, so page 0 replaces everything. Load-more
                        // appends, so page 1's ten items follow the first ten.
                        if (refresh) {
                            circleBeanList.clear();
                            circleBeanList.addAll(content);
                            circleListRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            circleBeanList.addAll(content);
                            circleListRecyclerAdapter.notifyDataSetChanged();
                        }
                        // The flags are cleared before the finish calls, so the next gesture
                        // starts with a clean state.
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutCircleList.finishRefresh(true);
                        mSmartRefreshLayoutCircleList.finishLoadMore(true);
                        // When the server marks the page as the last one, load-more is switched
                        // off so no request for a page past the end is sent.
                        if (circleListBean.getData().isLast()) {
                            mSmartRefreshLayoutCircleList.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * Butter Knife routes the three filter bars and the search button here. The area,
     * classification and search cases drop a second tap inside the double-click window; the type
     * case has no such guard.
     */
    @OnClick({R.id.id_rl_select_classify, R.id.id_rl_select_area, R.id.id_rl_select_type, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_rl_select_area://省市县的选择
                if (NoDoubleClickUtils.isDoubleClick()) {//防止双击
                    return;
                }
                // Each filter bar toggles its popup: the first tap shows it under the bar, the
                // next tap dismisses it.
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_classify://选择分类
                if (NoDoubleClickUtils.isDoubleClick()) {//防止双击
                    return;
                }

                if (!circleClassificationPopupWindow.isShowing()) {
                    circleClassificationPopupWindow.show(view, 0, 1);
                } else {
                    circleClassificationPopupWindow.dismiss();
                }
                break;
            case R.id.id_rl_select_type:
                if (!circleTypePopupWindow.isShowing()) {//求兑求购
                    circleTypePopupWindow.show(view, 0, 1);
                } else {
                    circleTypePopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search://搜索框
                if (NoDoubleClickUtils.isDoubleClick()) {//防止双击
                    return;
                }
                // The raw text is stored here, but autoRefresh runs onRefresh, which stores the
                // trimmed text again before loading.
                keyWord = mEtSearch.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                mSmartRefreshLayoutCircleList.autoRefresh();

                break;
        }
    }

    /**
     * Handles the "免费发布" title text. Three checks run in order, the double-click guard, login and
     * then profile completeness; failing any one returns without opening the release screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_textview:// 免费发布
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布信息。")) {
                    return;
                }
                // 判断资料是否完善
                if (!CheckLoginDialog.isTheDataPerfect(mActivity)) {
                    return;
                }
                // A new post made there is reported back through a CircleRefreshBus type 1 event,
                // which triggers a refresh.
                UiManager.startActivity(mActivity, CircleReleaseActivity.class);
                break;
        }
    }

    /**
     * Runs on the main thread, so the handlers can touch views and circleBeanList directly. Type
     * codes 1 to 5 select share, collect, comment, delete and phone call for the item carried by
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListBus circleListBus) {
        CircleBean entity = circleListBus.getEntity();
        switch (circleListBus.getType()) {
            case 1:// 分享
                share(entity);
                break;
            case 2:// 收藏
                LogUtils.i("收藏");
                // Collect and comment run only when the login check passes; share and call need no
                // login.
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再收藏信息。")) {
                    collectCircle(entity);
                }
                break;
            case 3:// 评论
                LogUtils.i("评论");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。")) {
                    commentCircle(entity);
                }
                break;
            case 4:// 删除
                LogUtils.i("删除圈子");
                // Deleting needs a confirmation. Only the confirm button sends the remove request,
                // and both buttons dismiss the dialog first.
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条圈子信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                generalDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    deleteCircle(entity);
                });
                generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
                generalDialog.show();
                break;
            case 5:// 拨打电话
                // Dials the number stored on the item itself, without a detail request.
                CallPhoneUtils.DIALPhone(mActivity, entity.getUserPhone());
                break;
        }
    }
    /*微信分享*/
    private void share(CircleBean circleBean) {
        // Passes the item's share text, link and title to ShareActivity.
        Bundle bundle = new Bundle();
        bundle.putString("shareDesc", circleBean.getShareContent());
        bundle.putString("shareUrl", circleBean.getShareUrl());
        bundle.putString("shareTitle", circleBean.getShareTitle());
        // Static fields on WXCallBack are set before the share screen starts. They outlive this
        // call, and the next share overwrites them.
        WXCallBack.detailsId = circleBean.getId();
        WXCallBack.moduleType = "5";
        UiManager.startActivity(mActivity, ShareActivity.class, bundle);
    }
    // 更新圈子列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus circleRefreshBus) {
        // The event carries a circle id, used by the delete and replace cases.
        String circleId = circleRefreshBus.getCircleId();
        switch (circleRefreshBus.getType()) {
            case 1:// 圈子新添加一条信息后的操作
                // Type 1 reloads from page 0 through onRefresh so a newly published post appears
                // at the top.
                mSmartRefreshLayoutCircleList.autoRefresh();
                break;
            case 2:// 删除圈子的数据
                // Type 2 removes the post locally without asking the server for the list again.
                circleDelete(circleId);
                break;
            case 3:// 替换圈子的数据
                // Type 3 refetches one post's detail and swaps it into the list where it is found.
                circleReplace(circleId);
                break;
        }
    }
    /**
     * 删除数据
     *
     * @param circleId
     */
    private void circleDelete(String circleId) {
        // Removing through the iterator avoids a ConcurrentModificationException. Every entry with
        // the id is removed, including duplicates; an id that is not in the list changes nothing.
        Iterator<CircleBean> it = circleBeanList.iterator();
        while (it.hasNext()) {
            CircleBean circleBean = it.next();
            if (circleBean.getId().equals(circleId)) {
                it.remove();
            }
        }
        // Redraws the whole list even when nothing was removed.
        circleListRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 替换一条数据
     *
     * @param circleId
     */
    private void circleReplace(String circleId) {
        // Sends the same detail request as opening a post but keeps the user on this screen. On
        // code "000" the returned bean replaces each entry with that id; any other code leaves the
        // list as it was.
        LogUtils.i("circleReplace");
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        // 获的token
        String access_token = JGApplication.getAccess_token();
        final GetBuilder getBuilder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));
        if (StringUtils.isNotEmpty(access_token)) {
            getBuilder.addHeader("Authorization", "bearer" + access_token);
        }
        getBuilder.params(map).
                build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CircleDetailsBean circleDetailsBean = JSON.parseObject(response, CircleDetailsBean.class);
                        String code = circleDetailsBean.getCode();
                        if ("000".equals(code)) {
                            // The list is scanned at response time. An entry removed or paged away
                            // meanwhile is simply not found, and nothing is replaced.
                            for (int i = 0; i < circleBeanList.size(); i++) {
                                if (circleId.equals(circleBeanList.get(i).getId())) {
                                    // The entry is replaced with the detail response's data
                                    // object, so collect state, comments and other fields shown in
                                    // the row come from the server.
                                    circleBeanList.set(i, circleDetailsBean.getData());
                                }
                            }
                            circleListRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /*----------移动端收藏接口-------*/
    private void collectCircle(CircleBean circleBean) {
        // The item's current collect flag chooses the endpoint: a collected post is cancelled and
        // any other is added, so one action toggles the state.
        String url;
        if (circleBean.isCollect()) {
            url = "/circle/collect/cancel";
        } else {
            url = "/circle/collect/add";
        }
        // The path is turned into a full URL only after the endpoint is chosen.
        url = InterfaceUrl.getInterfaceUrl(url);

        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleBean.getId());
        // 封装接口和参数
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            // A missing network ends the action with a toast and sends nothing.
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // A form POST with the circle id, plus the bearer header when a token exists.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // 收藏或取消收藏的接口调用
        postFormBuilder.url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "收藏失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        String code = baseBean.getCode();
                        if ("000".equals(code)) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // After a successful toggle the item is refetched rather than flipped
                            // locally, so the row shows whatever collect state the server reports.
                            circleReplace(circleBean.getId());
                        }
                    }
                });
    }

    /**
     * 删除圈子
     *
     * @param circleBean
     */
    private void deleteCircle(CircleBean circleBean) {
        // 获得参数
        Map<String, String> map = new HashMap<>();
        // Sends the single id under the "ids" key.
        map.put("ids", circleBean.getId());//删除id
        LogUtils.i(map.toString());
        // 封装接口和参数
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Failures only show a toast and leave the list unchanged.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // 删除圈子的接口调用
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/remove"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        String code = baseBean.getCode();
                        if ("000".equals(code)) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // The local list entry is removed only after the server returns code
                            // "000".
                            circleDelete(circleBean.getId());
                        }
                    }
                });
    }

    /*----------移动端的评论接口--------*/
    private void commentCircle(CircleBean circleBean) {
        // Validation happens inside the popup callback. Empty text or text over 50 characters
        // shows a toast and keeps the popup open; for example 51 characters is rejected and 50
        // passes.
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((view, text, position) -> {
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
            } else if (text.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
            } else {
                Map<String, String> map = new HashMap<>();
                // The comment is tied to the post by its id and sent as a form field.
                map.put("circleId", circleBean.getId());
                map.put("content", text);
                LogUtils.i(map.toString());
                // 封装接口和参数
                if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                    try {
                        ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With no network the popup also stays open, because dismiss is only reached
                    // after a request has been sent.
                    return;
                }
                PostFormBuilder postFormBuilder = OkHttpUtils.post();
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                }
                // 添加评论的接口调用
                postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"))
                        .params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.i(e.toString());
                                ToastUtil.showShort(mActivity, "评论失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                                String code = baseBean.getCode();
                                if ("000".equals(code)) {
                                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                                    // A successful comment refetches the post so its row shows the
                                    // updated comment data.
                                    circleReplace(circleBean.getId());
                                }
                            }
                        });
                // The popup closes as soon as the request is queued, before its outcome is known;
                // errors are then reported only by toast.
                mShowCommentPopupWindow.dismiss();
            }
        });
        // Shown at the bottom of the window, using the search button only as the anchor view for
        // the popup.
        mShowCommentPopupWindow.show(mTvSearch, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        // The layout must contain every view id bound above and the title bar used by
        // TitleBuilderView.
        return R.layout.fragment_layout_circle;
    }

    // popupWindow点击事件
    @Override
    public void OnLinkageMenuClickListener(String province, String city) {
        // Only the city is stored as the district; the province argument is not used. Choosing
        // "全国" shows that label but sends an empty district, so no area filter applies.
        mAreaNameTv.setText(city);
        district = city;
        if ("全国".equals(city)) {
            district = "";
        }
        // onRefresh sets page to 0 again, so the list starts from the first page either way.
        page = 0;
        mSmartRefreshLayoutCircleList.autoRefresh();
        mAreaPopupWindow.dismiss();
    }

    @Override
    public void OnCircleClassificationClickListener(String classification) {
        mClassifyNameTv.setText(classification);
        // "全部" is shown as the label but sent as an empty classification, which drops the filter.
        if ("全部".equals(classification)) {
            this.classification = "";
        } else {
            this.classification = classification;
        }
        page = 0;
        mSmartRefreshLayoutCircleList.autoRefresh();
        circleClassificationPopupWindow.dismiss();
    }

    @Override
    public void OnCircleTypeClickListener(String selectedType) {
        LogUtils.e("选择状态" + selectedType);
        mTvSelectType.setText(selectedType);
        // "全部" clears the type filter; any other label is sent as it is shown.
        if ("全部".equals(selectedType)) {
            type = "";
        } else {
            type = selectedType;
        }
        // The popup is dismissed before the refresh starts, while the other two handlers dismiss
        // after it; onRefresh still resets the page to 0.
        circleTypePopupWindow.dismiss();
        mSmartRefreshLayoutCircleList.autoRefresh();
    }

}
