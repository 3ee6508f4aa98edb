package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;
import com.tellalin.nonferrousmetals.adapter.businesscard.HomeBusinessCardRecyclerAdapter;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.businesscard.BusinessCardBean;
import com.tellalin.nonferrousmetals.entity.businesscard.CardDetailBean;
import com.tellalin.nonferrousmetals.view.ClearWriteEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 企业列表（铸造厂 / 货场 / 设备），按地区和企业名称筛选
 */
public class ManufactorListActivity extends PlainActivity implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener {

    @BindView(R.id.id_tv_select_area)
    TextView mAreaNameTv;
    @BindView(R.id.id_recycler_view_home_business_car)
    RecyclerView mRecyclerViewHomeBusinessCard;
    @BindView(R.id.id_et_search)
    ClearWriteEditText mEtSearch;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private AreaLinkageMenuPoup mAreaPopupWindow;
    private HomeBusinessCardRecyclerAdapter homeBusinessCardRecyclerAdapter;
    private List<BusinessCardBean> businessCardBeanList = new ArrayList<>();

    private String manufacturerClassificationId;
    private String manufacturerClassificationName;
    // "" = 全国 / 不按名称搜索
    private String district = "";
    private String keyWord = "";
    // 已显示的最后一页
    private int page = 0;

    @Override
    protected void initBundle() {
        manufacturerClassificationId = getIntent().getStringExtra("manufacturerClassificationId");
        manufacturerClassificationName = getIntent().getStringExtra("manufacturerClassificationName");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_manufactor_list;
    }

    @Override
    protected String getTitleText() {
        return manufacturerClassificationName;
    }

    @Override
    protected void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        mRecyclerViewHomeBusinessCard.setLayoutManager(gridLayoutManager);
        homeBusinessCardRecyclerAdapter = new HomeBusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        mRecyclerViewHomeBusinessCard.setAdapter(homeBusinessCardRecyclerAdapter);

        ImageView areaIv = findViewById(R.id.id_iv_select_area);
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, areaIv);
    }

    @Override
    protected void initData() {
        loadData(0);
    }

    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        homeBusinessCardRecyclerAdapter.setOnItemClickListener((view, position) -> {
            //防止重复点击
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getBusinessCardDetails(position);
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(page + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(0);
            }
        });
    }

    /**
     * 加载企业列表，requestPage 为 0 时替换列表，否则追加到列表后面
     */
    private void loadData(int requestPage) {
        Map<String, String> map = new HashMap<>();
        map.put("manufacturerClassificationId", manufacturerClassificationId);
        map.put("district", district);
        map.put("title", keyWord);
        map.put("page", requestPage + "");
        map.put("size", "10");
        LogUtils.i(map.toString());

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSmartRefreshLayout.finishRefresh(false);
            mSmartRefreshLayout.finishLoadMore(false);
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/manufactor/getRecommend2AllList"))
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
                        LogUtils.i("企业列表" + response);
                        // 分页结果：{"code":"000","data":{"content":[名片],"last":true|false}}
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (!"000".equals(jsonObject.getString("code"))) {
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        JSONObject data = jsonObject.getJSONObject("data");
                        List<BusinessCardBean> content = data.getJSONArray("content").toJavaList(BusinessCardBean.class);
                        boolean last = data.getBooleanValue("last");
                        page = requestPage;
                        if (requestPage == 0) {
                            businessCardBeanList.clear();
                        }
                        businessCardBeanList.addAll(content);
                        homeBusinessCardRecyclerAdapter.notifyDataSetChanged();
                        if (requestPage == 0) {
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

    /**
     * 企业详情，和首页的实力企业一样
     */
    private void getBusinessCardDetails(int position) {
        String userId = businessCardBeanList.get(position).getUserId();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);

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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail"))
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
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        if ("000".equals(cardDetailBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                        }
                    }
                });
    }

    @OnClick({R.id.id_tv_select_area, R.id.id_tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_select_area:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (!mAreaPopupWindow.isShowing()) {
                    mAreaPopupWindow.show(view, 0, 1);
                } else {
                    mAreaPopupWindow.dismiss();
                }
                break;
            case R.id.id_tv_search:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                keyWord = mEtSearch.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = "";
                }
                loadData(0);
                break;
        }
    }

    // 地区选择的回调
    @Override
    public void OnLinkageMenuClickListener(String province, String city) {
        mAreaNameTv.setText(city);
        district = city;
        // "全国" 不按地区筛选
        if ("全国".equals(city)) {
            district = "";
        }
        mAreaPopupWindow.dismiss();
        loadData(0);
    }
}
