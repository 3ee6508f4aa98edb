/*
 * Paged news list built on PagedListActivity, which gets the endpoint, the item class and two row
 * texts from this class. A tap does not open the details screen directly: it first asks the detail
 * endpoint about the tapped item's id. Only on a successful response is the returned data string
 * passed on as the page address, together with the item's own title.
 */
package com.tellalin.nonferrousmetals.ui.activity.information;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.entity.information.InformationBean;
import com.tellalin.nonferrousmetals.ui.activity.PagedListActivity;
import com.tellalin.nonferrousmetals.utlis.DateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 资讯：标题和时间，点一条打开它的详情页
 */
public class InformationListActivity extends PagedListActivity<InformationBean> {

    @Override
    protected String getTitleText() {
        return "资讯";
    }

    @Override
    protected String getListUrl() {
        return "/news/getList";
    }

    @Override
    protected Class<InformationBean> getItemClass() {
        return InformationBean.class;
    }

    @Override
    protected String[] getRowTexts(InformationBean item) {
        // The second row line is createTime formatted to the minute, with no seconds.
        return new String[]{item.getTitle(), DateUtils.convertToString(item.getCreateTime(), "yyyy-MM-dd HH:mm")};
    }

    /**
     * 资讯详情：接口返回详情页地址
     */
    @Override
    protected void onItemClick(InformationBean item) {
        HashMap<String, String> map = new HashMap<>();
        // The item id is the only parameter the detail request sends.
        map.put("newsId", item.getId());

        // Offline taps stop here with a toast and start no screen.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/news/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A request failure is only logged, so to the user the tap seems to do
                        // nothing.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("资讯详情" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // The "url" extra is the response's data value, while "title" comes
                            // from the list item rather than the response.
                            startActivity(new Intent(mActivity, InformationDetailsActivity.class)
                                    .putExtra("url", baseBean.getData())
                                    .putExtra("title", item.getTitle()));
                        } else {
                            // A refused detail request shows the server's message and the list
                            // stays open.
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                        }
                    }
                });
    }
}
