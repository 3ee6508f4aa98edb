package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.tellalin.nonferrousmetals.adapter.businesscard.HomeBusinessCardRecyclerAdapter;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.businesscard.BusinessCardBean;
import com.tellalin.nonferrousmetals.entity.businesscard.CardDetailBean;
import com.tellalin.nonferrousmetals.ui.activity.PagedListActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 实力企业（首页实力企业的"更多"）：推荐的名片，点一张打开企业详情，和首页的实力企业一样
 */
public class PowerfulEnterpriseActivity extends PagedListActivity<BusinessCardBean> {

    @Override
    protected String getTitleText() {
        return "实力企业";
    }

    @Override
    protected String getListUrl() {
        return "/card/getRecommendAllList";
    }

    @Override
    protected Class<BusinessCardBean> getItemClass() {
        return BusinessCardBean.class;
    }

    @Override
    protected BaseRecyclerViewAdapter<BusinessCardBean> createAdapter() {
        return new HomeBusinessCardRecyclerAdapter(mActivity, mList);
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    /**
     * 企业详情
     */
    @Override
    protected void onItemClick(BusinessCardBean item) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", item.getUserId());

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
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
}
