/*
 * Shows a paged, filterable list of copper offers and opens a detail screen for a tapped offer.
 * The base-class hooks build the list and title (initView), attach the adapter (initData) and wire
 * the refresh, load-more, popup and event listeners (initListener), and every onResume reloads
 * page 0. loadData sends the current category, status, keyword and page as GET parameters. Its
 * response either replaces or extends the shared offerList, depending on the refresh and LoadMore
 * flags; both the success path and loadFailed clear those flags. Search, status selection and
 * OfferRefreshBus events all call autoRefresh and so reuse the onRefresh path, while tapping an
 * item checks login, fetches the offer's detail URL and opens the detail activity.
 */
package com.tellalin.nonferrousmetals.ui.activity.copper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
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
import com.tellalin.nonferrousmetals.adapter.offer.OfferAdministrationRecyclerAdapter;
import com.tellalin.nonferrousmetals.base.MyBaseActivity;
import com.tellalin.nonferrousmetals.bus.OfferRefreshBus;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.entity.offer.OfferBean;
import com.tellalin.nonferrousmetals.entity.offer.OfferListBean;
import com.tellalin.nonferrousmetals.utlis.CheckLoginDialog;
import com.tellalin.nonferrousmetals.utlis.SetViewPermissionDialogUtils;
import com.tellalin.nonferrousmetals.utlis.TextAnimation;
import com.tellalin.nonferrousmetals.view.ClearWriteEditText;
import com.tellalin.nonferrousmetals.view.TitleBuilderView;
import com.tellalin.nonferrousmetals.view.WrapContentLinearLayoutManager;
import com.tellalin.nonferrousmetals.view.popup.SelectionStatePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As View.OnClickListener it only handles the title bar's back image; the search text and status
 * row reach onViewClicked through the binding class instead.
 */
public class CopperOfferListAdministrationActivity extends MyBaseActivity implements View.OnClickListener, SelectionStatePopupWindow.OnSelectionStatePopClickListener {

    /**
     * Not bound from the layout: initView builds it in code and passes this activity as its
     * left-click listener.
     */
    private TitleBuilderView mTitleView;// 标题布局
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;//搜索框
    @BindView(R.id.id_tv_search)
    TextView mTvSearch;//搜索
    @BindView(R.id.id_tv_select_selection_state)
    TextView mTvSelectSelectionState;//选择的状态
    @BindView(R.id.id_iv_select_selection_state)
    ImageView mIvSelectSelectionState;//下拉框的箭头
    @BindView(R.id.id_recycler_view_offer_administration)
    RecyclerView mRecyclerViewOfferAdministration;//报价列表数据
    @BindView(R.id.id_smart_refresh_layout_offer_administration)
    SmartRefreshLayout mSmartRefreshLayoutOfferAdministration;//刷新布局

    /**
     * Anchored to the arrow image in initView; initListener dereferences it, so it has to exist
     * before listeners are wired.
     */
    SelectionStatePopupWindow selectionStatePopupWindow;

    boolean LoadMore=false;//加载更多
    boolean refresh=false;//加载刷新

    /**
     * Sent as the status parameter of every list request; OnSelectionStatePopClickListener is the
     * only place that changes it.
     */
    String status = "";//0：屏蔽，1：启用，空：全部
    /**
     * Sent as the title parameter; only the search button copies the field's text here, so typing
     * without pressing search changes nothing.
     */
    private String keyWord = "";//搜索的关键字
    /**
     * Zero-based page index sent with each request, e.g. after two successful load-mores it is 2;
     * a failed load-more steps it back by one.
     */
    private int page = 0;//页码
    /**
     * Handed to the adapter and changed in place by loadData, followed by notifyDataSetChanged;
     * getOfferDetails indexes it by the clicked adapter position.
     */
    private List<OfferBean> offerList = new ArrayList<>();//铜报价列表

    /**
     * Sent as the category parameter; nothing in this class assigns it after initialisation.
     */
    private String category="";

    @Override
    protected void initView() {

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOfferAdministration.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerViewOfferAdministration.setLayoutManager(linearLayoutManager);

        mTitleView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("铜报价")
                .setLeftTextOrImageListener(this);

        //设置右上角字体闪动效果
        TextView textView = mTitleView.getRight_textview();
        TextAnimation.startShakeByProperty(textView, 0.8f, 1.2f, 11, 2000);

        mTitleView.getRight_textview().setTextColor(this.getResources().getColor(R.color.red_ec1010));
        mIvSelectSelectionState.setImageResource(R.mipmap.icon_arrow_solid_down);
        // The popup gets the arrow image, which initView has just set to the downward icon.
        selectionStatePopupWindow = new SelectionStatePopupWindow(mActivity, mIvSelectSelectionState);
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        // Creates the adapter before any data arrives, so the list starts empty and is filled by
        // the first loadData response.
        setOfferAdministrationRecyclerAdapter();
    }


    /**
     * 铜报价管理列表适配器
     */
    private OfferAdministrationRecyclerAdapter offerAdministrationRecyclerAdapter;

    /**
     * Creates the adapter over offerList and installs the item-click handler; loadData calls it
     * again if the adapter is still null when a response arrives.
     */
    private void setOfferAdministrationRecyclerAdapter() {
        offerAdministrationRecyclerAdapter = new OfferAdministrationRecyclerAdapter(mActivity, offerList);
        mRecyclerViewOfferAdministration.setAdapter(offerAdministrationRecyclerAdapter);

        offerAdministrationRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // When the login check fails, the method returns and no detail request is sent.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    return;
                }

                getOfferDetails(position);

            }
        });

    }


    /**
     * 获取报价详情
     */
    private void getOfferDetails(int position){
        // The bean is taken here, before the request: the details screen and the failure path's
        // permission dialog get this offer even if the list changes meanwhile.
        OfferBean offerBean = offerList.get(position);
        // Concatenation with an empty string turns the id into the priceId request value whatever
        // its type.
        String priceId = ""+offerBean.getId() ;
        Map<String, String> map = new HashMap<>();
        map.put("priceId",priceId);

        // Without a network, a toast is shown and no request is sent; the try/catch keeps a
        // failing toast from propagating.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {//检查网络(获取是否有网络)
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {//判断是否有token 有就添加
            // The header is added only when a token exists; otherwise the request goes out without
            // Authorization.
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/Copperprice/getDetail"))
                .params(map) //map传参方式(params可以传多个参数)
                .build()
                .execute(new StringCallback() {//一个是网络出错的方法，一个是请求成功的方法

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i(response);
                        // On success the response's data field carries the detail page URL used
                        // below.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {

                            Bundle bundle = new Bundle();
                            // Each +"" turns the value into a String, so a null reference field
                            // arrives as the text "null".
                            bundle.putString("url", baseBean.getData());
                            bundle.putString("category", offerBean.getCategory()+"");
                            bundle.putString("shareDesc", offerBean.getShareContent()+"");
                            bundle.putString("shareTitle", offerBean.getShareTitle()+"");
                            bundle.putString("shareUrl", offerBean.getShareUrl()+"");
                            bundle.putString("priceId", offerBean.getId() + "");

                            bundle.putInt("status", offerBean.getStatus());

                            UiManager.startActivity(mActivity, CopperOfferAdministrationDetailsActivity.class, bundle);

                        } else {
                            // Any code other than "000" hands the response and the tapped offer to
                            // the permission dialog instead of opening the details.
                            new SetViewPermissionDialogUtils(mActivity).setCopperOfferViewPermissionDialog(baseBean,offerBean);
                        }
                    }
                });
    }


    @Override
    protected int initLayout() {
        return R.layout.activity_offer_list_administration;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        // Popup selections come back through OnSelectionStatePopClickListener below.
        selectionStatePopupWindow.setSelectionStatePopClickListener(this);

        mSmartRefreshLayoutOfferAdministration.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent, so loadData() asks for the next
                // page. Paging starts at 0, and each page holds 10 items.
                // While the first page is still loading (a resume reload), it is not appended to.
                if (refresh) {
                    refreshLayout.finishLoadMore(false);
                    return;
                }
                page=page+ 1;
                LoadMore=true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts at page 0, and the set flag makes the response
                // replace the list.
                page=0;
                refresh=true;
                loadData();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, e.g. back from the detail screen, so the list is
        // reloaded from page 0 each time.
        this.page=0;
        refresh=true;
        loadData();
    }

    /**
     * 加载铜报价数据
     */
    private void loadData(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("category",category);    //报价分类
        map.put("status", status);     //状态
        map.put("size", "10");    //分页大小
        // The page is sent as a string because every parameter in the map is a String.
        map.put("page", page+"");     //分页索引
        map.put("title", keyWord);   //搜索关键字

        LogUtils.i(map.toString());

        // With no network, a toast is shown, no request is sent and the load ends as failed.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {//检查网络(获取是否有网络)
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ending as failed stops the spinners and, for a load-more, rolls the page back.
            loadFailed();
            return;
        }

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {//判断是否有token
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/Copperprice/getList"))
                .params(map)//map传参方式
                .build()
                .execute(new StringCallback() {//一个是网络出错的方法，一个是请求成功的方法

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        LogUtils.i("铜报价列表"+e.toString());

                        // A transport error goes through the same rollback as a bad response code.
                        loadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i("铜报价列表"+response);

                        OfferListBean offerListBean = JSON.parseObject(response, OfferListBean.class);

                        // Only the code "000" counts as success. Any other code ends the load as failed.
                        if ("000".equals(offerListBean.getCode())) {

                            // getContent() holds the offers of the requested page only.
                            List<OfferBean> data =offerListBean.getData().getContent();


                            // Guards against a response arriving before initData has created the
                            // adapter.
                            if (offerAdministrationRecyclerAdapter == null) {
                                setOfferAdministrationRecyclerAdapter();
                            }

                            // The flag is set by onRefresh or onResume before loadData() queues the
                            // request, and it is read here when the response arrives.
                            // When it is set, the first page replaces the whole list.
                            if (refresh) {
                                offerList.clear();
                                offerList.addAll(data);
                                offerAdministrationRecyclerAdapter.notifyDataSetChanged();
                            }

                            // Appends the next page, e.g. 10 items from page 0 plus 10 from page 1
                            // give 20 rows.
                            if (LoadMore) {

                                offerList.addAll(data);
                                offerAdministrationRecyclerAdapter.notifyDataSetChanged();
                            }


                            // Both flags are cleared before the spinners stop, so the next gesture
                            // starts from a clean state.
                            refresh=false;
                            LoadMore=false;
                            // Both finish calls run whichever gesture started the load; finishing
                            // an idle one does nothing visible.
                            mSmartRefreshLayoutOfferAdministration.finishRefresh(true);
                            mSmartRefreshLayoutOfferAdministration.finishLoadMore(true);

                            //最后一页时提示没有更多数据
                            if (offerListBean.getData().getLast()){
                                // When the server marks the page as last, the footer shows that
                                // there is no more data.
                                mSmartRefreshLayoutOfferAdministration.finishLoadMoreWithNoMoreData();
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
        // Only a load-more had advanced the page, e.g. a failed request for page 3 leaves page at
        // 2, and the next load-more asks for 3 again.
        if (LoadMore) {
            page--;
        }
        refresh=false;
        LoadMore=false;
        // Passing false tells the refresh layout that the operation failed.
        mSmartRefreshLayoutOfferAdministration.finishRefresh(false);
        mSmartRefreshLayoutOfferAdministration.finishLoadMore(false);
    }

    /**
     * The binding class wires both ids to this method through debouncing listeners.
     */
    @OnClick({R.id.id_rl_select_selection_state, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_rl_select_selection_state:
                // The status row toggles the popup, opening it below the row or closing it if
                // already shown.
                if (!selectionStatePopupWindow.isShowing()) {
                    selectionStatePopupWindow.show(view,0,1);
                } else {
                    selectionStatePopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search://搜索
                // Repeated taps in quick succession are dropped before the keyword is read.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                keyWord = mEtSearch.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }

                // autoRefresh triggers onRefresh, which resets the page again and sends the new
                // keyword.
                page=0;
                mSmartRefreshLayoutOfferAdministration.autoRefresh();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image in the title bar closes the activity.
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    /**
     * 选择状态的回调
     */
    @Override
    public void OnSelectionStatePopClickListener(String pointState) {
        LogUtils.e("选择状态" + pointState);
        mTvSelectSelectionState.setText(pointState);

        // The chosen label maps to the status parameter, e.g. "启用" gives "1"; an unmatched label
        // updates the text but keeps the previous status.
        if ("全部".equals(pointState)){
            status="";
        }else if ("启用".equals(pointState)){
            status="1";
        }else if ("屏蔽".equals(pointState)){
            status="0";
        }

        selectionStatePopupWindow.dismiss();

        // Reloads from page 0 through onRefresh with the new status.
        mSmartRefreshLayoutOfferAdministration.autoRefresh();

    }

    /**
     * Runs on the main thread, so any OfferRefreshBus post reloads the list from page 0 through
     * onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent( OfferRefreshBus offerBus) {

        mSmartRefreshLayoutOfferAdministration.autoRefresh();

    }

    @Override
    protected boolean registerEventBus() {
        // Returning true asks the base class to register this activity with EventBus, which
        // onEvent depends on.
        return true;
    }
}
