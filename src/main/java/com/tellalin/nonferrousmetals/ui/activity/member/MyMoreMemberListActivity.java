/*
 * Screen listing every member entry the user holds, built from two separate requests. loadData
 * starts both at once. Each response replaces only its own list and then calls setRows, which
 * rebuilds the shared rows list from both lists, trial members first, so the final screen is the
 * same whichever response arrives first. The adapter keeps a reference to rows, so rows is cleared
 * and refilled in place and never reassigned. Load more is turned off because neither request
 * sends paging parameters; pull-to-refresh reruns both.
 */
package com.tellalin.nonferrousmetals.ui.activity.member;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.TextRowRecyclerAdapter;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.member.FuseMyMemberBean;
import com.tellalin.nonferrousmetals.entity.member.MyMemberBean;
import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;
import com.tellalin.nonferrousmetals.utlis.DateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的会员：体验会员（/mine/getMemberFuseList）和会员（/mine/getMemberList）全部列出，
 * 每行名称，下面是期限和剩余天数（按条数的会员为总条数和剩余条数），同我的页面显示第一个会员的方式。
 */
public class MyMoreMemberListActivity extends PlainActivity {

    private SmartRefreshLayout mSmartRefreshLayout;
    private TextRowRecyclerAdapter<String[]> mAdapter;
    /**
     * These lists keep the last successful result, so if one request fails on refresh its previous
     * entries still appear in the rows.
     */
    private final List<FuseMyMemberBean> fuseMemberList = new ArrayList<>();
    private final List<MyMemberBean> memberList = new ArrayList<>();
    /**
     * Each entry is a two-element array of the name line and the detail line.
     */
    private final List<String[]> rows = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return "我的会员";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_paged_list;
    }

    @Override
    protected void initView() {
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout);
        mSmartRefreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.id_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The mapper is the identity, because rows already holds the finished text arrays.
        mAdapter = new TextRowRecyclerAdapter<>(mActivity, rows, row -> row);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
    }

    private void loadData() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            // Ends the pull indicator as failed, since no request will call finishRefresh.
            mSmartRefreshLayout.finishRefresh(false);
            return;
        }
        // The two requests run independently, and each calls finishRefresh when it ends, so the
        // indicator stops at the first reply.
        load("/mine/getMemberFuseList", FuseMyMemberBean.class, fuseMemberList);
        load("/mine/getMemberList", MyMemberBean.class, memberList);
    }

    /**
     * 取一个会员列表放进 into，再重排所有行
     */
    private <T> void load(String url, Class<T> type, List<T> into) {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl(url))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        mSmartRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(url + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        if ("000".equals(jsonObject.getString("code"))) {
                            // Clearing first keeps a refresh from appending duplicates of the
                            // entries already loaded.
                            into.clear();
                            into.addAll(jsonObject.getJSONArray("data").toJavaList(type));
                            setRows();
                        }
                        // This runs for any parsed response, including non-"000" codes, so the
                        // indicator never stays spinning after a reply.
                        mSmartRefreshLayout.finishRefresh();
                    }
                });
    }

    private void setRows() {
        rows.clear();
        for (FuseMyMemberBean bean : fuseMemberList) {
            rows.add(new String[]{bean.getMemberFuseName(), period(bean.getStartTime(), bean.getExpireTime())});
        }
        for (MyMemberBean bean : memberList) {
            // A limitType of "2" shows counts instead of dates; for example, totalTimes 10 and
            // remainTimes 3 give "总共10条，剩余3条".
            rows.add(new String[]{bean.getMemberTypeDesc(), "2".equals(bean.getLimitType())
                    ? StringUtils.appand("总共", bean.getTotalTimes(), "条，剩余", bean.getRemainTimes(), "条")
                    : period(bean.getStartTime(), bean.getExpireTime())});
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 起止日期和剩余天数（已过期为 0）
     */
    private static String period(long startTime, long expireTime) {
        // Math.max runs before the divisions, and integer division truncates: an expiry 36 hours
        // away gives 129,600,000 ms, which becomes 1 day, while any time already past gives 0.
        long remainDays = Math.max(0, expireTime - System.currentTimeMillis()) / 1000 / 60 / 60 / 24;
        return StringUtils.appand(DateUtils.convertToString(startTime, "yyyy-MM-dd"), " 至 ",
                DateUtils.convertToString(expireTime, "yyyy-MM-dd"), "，剩余", String.valueOf(remainDays), "天");
    }
}
