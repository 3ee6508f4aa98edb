/*
 * Drives a pull-to-refresh list screen from one server endpoint. initView wires the RecyclerView
 * to an adapter over mList, initData requests page 0, and initListener maps pull-down to page 0
 * and pull-up to the page after the last one shown. loadData merges the subclass filters with
 * paging params and sends an authorized GET. On success it either replaces or appends to mList,
 * and the shared page field and the refresh layout's no-more state follow the response. Failures
 * leave mList and page unchanged and only close the pending refresh or load-more as failed.
 */
package com.tellalin.nonferrousmetals.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.TextRowRecyclerAdapter;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 列表页面：标题栏下一个 SmartRefreshLayout + RecyclerView，下拉刷新，上拉加载下一页（page 从 0 开始，size 10）。
 * 接口的 data 是分页（content、last）或整个列表。子类给出接口和条目类型；行默认是两行文字（getRowTexts），
 * 也可用 createAdapter 换成已有的 adapter。子类的布局需含 id_smart_refresh_layout 和 id_recycler_view（或 getRecyclerViewId）。
 */
public abstract class PagedListActivity<T> extends PlainActivity {

    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseRecyclerViewAdapter<T> mAdapter;
    /**
     * The default adapter is built over this very list, so loadData changes it in place rather
     * than assigning a new one.
     */
    protected List<T> mList = new ArrayList<>();
    // 已显示的最后一页
    private int page = 0;

    /**
     * 列表接口，如 "/mine/getMyCouponList"
     */
    protected abstract String getListUrl();

    /**
     * Lets fastjson turn each element of the item JSON into T. Type erasure means T itself cannot
     * be read at runtime.
     */
    protected abstract Class<T> getItemClass();

    /**
     * 默认行的标题和说明
     */
    protected String[] getRowTexts(T item) {
        // The default shows the item's toString as the title with an empty description, so
        // subclasses using the default adapter normally override this.
        return new String[]{String.valueOf(item), ""};
    }

    protected BaseRecyclerViewAdapter<T> createAdapter() {
        // The method reference makes the adapter call back into getRowTexts for each row, so
        // overriding getRowTexts is enough without replacing the adapter.
        return new TextRowRecyclerAdapter<>(mActivity, mList, this::getRowTexts);
    }

    /**
     * 接口的其他参数（筛选条件）
     */
    protected void putParams(Map<String, String> map) {

    }

    protected void onItemClick(T item) {

    }

    /**
     * 列表的 RecyclerView，布局另有 id 时覆写
     */
    protected int getRecyclerViewId() {
        return R.id.id_recycler_view;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_paged_list;
    }

    @Override
    protected void initView() {
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout);
        // Both views must exist in the layout from initLayout, because they are used right away.
        mRecyclerView = findViewById(getRecyclerViewId());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is created here, before initListener attaches the item click listener to
        // mAdapter.
        mAdapter = createAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The first load asks for page 0, so it also clears any earlier no-more state.
        loadData(0);
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((view, position) -> {
            //防止重复点击
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // The position indexes mList directly, which matches rows only while the adapter shows
            // mList itself.
            onItemClick(mList.get(position));
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // This asks for the page after the last one shown. page advances only on success,
                // so a failed load-more retries the same number.
                loadData(page + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(0);
            }
        });
    }

    /**
     * 加载列表，requestPage 为 0 时替换列表，否则追加到列表后面
     */
    protected void loadData(int requestPage) {
        Map<String, String> map = new HashMap<>();
        // The subclass filters go in first, so the page and size added afterwards overwrite any
        // keys of the same name.
        putParams(map);
        map.put("page", requestPage + "");
        map.put("size", "10");

        // When offline, no request is sent. Both finish calls run because either a refresh or a
        // load-more may be pending, and false marks it as failed.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
            return;
        }
        if (requestPage == 0) {
            // 从第一页重新加载（下拉或筛选）时清除"没有更多"，上拉可再加载下一页
            mSmartRefreshLayout.resetNoMoreData();
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists; otherwise the request is
        // sent without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl(getListUrl()))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(getListUrl() + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        // Any code other than "000" counts as failure and shows the server's
                        // message; mList and page stay as they were.
                        if (!"000".equals(jsonObject.getString("code"))) {
                            ToastUtil.showShort(mActivity, jsonObject.getString("message"));
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        // 分页：{"content":[...],"last":true|false}；不分页：[...]
                        Object data = jsonObject.get("data");
                        // Example: data {"content":[a,b],"last":false} gives paged=true, items
                        // [a,b] and last=false. Data [a,b] gives paged=false and the same items,
                        // with last=true because a whole list has no further page.
                        boolean paged = data instanceof JSONObject;
                        String items = paged ? ((JSONObject) data).getString("content") : JSON.toJSONString(data);
                        boolean last = !paged || ((JSONObject) data).getBooleanValue("last");
                        // Example: after pages 0 and 1 are shown, a successful load of page 2 sets
                        // page=2, so the next pull-up asks for 3.
                        page = requestPage;
                        if (requestPage == 0) {
                            // Clearing only for page 0 is what makes a refresh replace the list
                            // while a load-more appends to it.
                            mList.clear();
                        }
                        mList.addAll(JSON.parseArray(items, getItemClass()));
                        mAdapter.notifyDataSetChanged();
                        if (requestPage == 0) {
                            // On page 0, a last page finishes the refresh and turns off load-more
                            // at once. On later pages the same happens through the load-more
                            // finish.
                            if (last) {
                                mSmartRefreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                mSmartRefreshLayout.finishRefresh(true);
                            }
                        } else {
                            if (last) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mSmartRefreshLayout.finishLoadMore(true);
                            }
                        }
                    }
                });
    }
}
