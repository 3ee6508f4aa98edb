/*
 * Shows the first page of one user's circle posts inside that user's business card, and opens a
 * post's details when it is tapped. The user id, and the page index when given, are kept in the
 * fragment arguments so a re-created fragment can restore them. When an index exists, the fragment
 * registers its root view with the card page's ViewPagerForScrollView so the pager can size itself
 * to this page. loadData fills circleBeanList for the adapter and toggles an empty-state text. A
 * tap fetches the post's details and either opens CircleDetailsActivity or shows a permission
 * dialog built from the response.
 */
package com.tellalin.nonferrousmetals.ui.fragment.card;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.circle.CircleListRecyclerAdapter;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.circle.CircleBean;
import com.tellalin.nonferrousmetals.entity.circle.CircleDetailsBean;
import com.tellalin.nonferrousmetals.entity.circle.CircleListBean;
import com.tellalin.nonferrousmetals.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.nonferrousmetals.utlis.SetViewPermissionDialogUtils;
import com.tellalin.nonferrousmetals.view.ViewPagerForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description:名片圈子Fragment，列出该用户发布的圈子信息，点一条打开圈子详情
 */
public class CardCircleFragment extends BaseFragment {

    /**
     * Set by the constructors, or after re-creation by initBundle from the arguments.
     */
    private String userId;
    private ViewPagerForScrollView mViewPager;
    /**
     * Index of this page inside mViewPager; it only matters when mViewPager is set.
     */
    private int position;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTv;
    /**
     * Final list shared with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final ArrayList<CircleBean> circleBeanList = new ArrayList<>();
    private CircleListRecyclerAdapter circleListRecyclerAdapter;

    /**
     * 系统重建页面时使用，initBundle 从 arguments 取回用户
     */
    public CardCircleFragment() {
    }

    /**
     * Without a position, a re-created instance looks up no pager and does not register its view
     * for measuring.
     */
    public CardCircleFragment(String userId) {
        this.userId = userId;
        Bundle arguments = new Bundle();
        arguments.putString("userId", userId);
        setArguments(arguments);
    }

    /**
     * 页面根布局交给 mViewPager，让它按本页高度测量
     */
    public CardCircleFragment(String userId, ViewPagerForScrollView mViewPager, int position) {
        this.userId = userId;
        this.mViewPager = mViewPager;
        this.position = position;
        Bundle arguments = new Bundle();
        arguments.putString("userId", userId);
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    @Override
    protected void initBundle() {
        // 系统重建的页面：用户和页码从 arguments 取回，页面再交给名片页的 ViewPager
        if (userId == null) {
            userId = getArguments().getString("userId");
            // The "position" key is only written by the three-argument constructor, so its
            // presence means a pager has to be found again.
            if (getArguments().containsKey("position")) {
                position = getArguments().getInt("position");
                // Found by id in the hosting activity, so this relies on that activity's layout
                // containing R.id.id_view_pager.
                mViewPager = mActivity.findViewById(R.id.id_view_pager);
            }
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_card_circle;
    }

    @Override
    protected void initView() {
        if (mViewPager != null) {
            // Registers this page's root view under its index so the pager can measure it.
            mViewPager.setObjectForPosition(mView, position);
        }
        mRecyclerView = mView.findViewById(R.id.id_recycler_view_card_circle);
        mEmptyTv = mView.findViewById(R.id.id_tv_card_circle_empty);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // 列表随外层滚动
        mRecyclerView.setNestedScrollingEnabled(false);
        // 名片页只浏览，分享/收藏/评论等在详情页里做
        circleListRecyclerAdapter = new CircleListRecyclerAdapter(mActivity, circleBeanList, false);
        mRecyclerView.setAdapter(circleListRecyclerAdapter);
        // The lambda's position is the list row, not the field holding this page's index.
        circleListRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // Quick repeated taps are dropped so that one tap does not start several detail
            // requests.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getCircleDetailsActivity(position);
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 该用户的圈子列表（第一页）
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // Always page 0 with size 10, so at most ten posts are shown and there is no paging.
        params.put("page", "0");
        params.put("size", "10");
        // The title, district, classification and type filters are sent as empty strings, and
        // status is fixed at "1".
        params.put("title", "");
        params.put("district", "");
        params.put("classification", "");
        params.put("type", "");
        params.put("status", "1");
        // A null userId is sent as an empty string rather than left out.
        params.put("userId", userId == null ? "" : userId);
        LogUtils.i(params.toString());
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/circle/getList"))
                .params(params);
        // The token header is added only when signed in, so guests can still load the list.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // A failed request keeps the current list and only refreshes the empty
                        // text.
                        setEmptyView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("名片圈子列表" + response);
                        CircleListBean circleListBean = JSON.parseObject(response, CircleListBean.class);
                        // Cleared before the null checks, so a response without data or content
                        // shows an empty list with the empty text.
                        circleBeanList.clear();
                        if (circleListBean != null && circleListBean.getData() != null) {
                            List<CircleBean> content = circleListBean.getData().getContent();
                            if (content != null) {
                                circleBeanList.addAll(content);
                            }
                        }
                        circleListRecyclerAdapter.notifyDataSetChanged();
                        setEmptyView();
                    }
                });
    }

    private void setEmptyView() {
        // mEmptyTv is only set in initView.
        if (mEmptyTv != null) {
            mEmptyTv.setVisibility(circleBeanList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 取圈子详情，成功后打开详情页（同圈子列表）
     */
    private void getCircleDetailsActivity(int position) {
        // position indexes circleBeanList, the same list the adapter renders.
        CircleBean circleBean = circleBeanList.get(position);
        String circleId = circleBean.getId();
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.params(map)
                .build()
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
                        // On "000" the full details response is passed to CircleDetailsActivity;
                        // any other code shows the permission dialog built from the list item and
                        // the response instead.
                        if ("000".equals(circleDetailsBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("circleId", circleId);
                            bundle.putSerializable("CircleDetailsBean", circleDetailsBean);
                            UiManager.startActivity(mActivity, CircleDetailsActivity.class, bundle);
                        } else {
                            SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                            setViewPermissionDialogUtils.setCircleViewPermissionDialog(circleBean, circleDetailsBean);
                        }
                    }
                });
    }
}
