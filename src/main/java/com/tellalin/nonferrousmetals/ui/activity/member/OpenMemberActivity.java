/*
 * Lists membership plans through PagedListActivity and submits a membership application for the
 * plan the user taps. moduleType is read from the intent in initBundle, and putParams adds it to
 * the list request only when it is non-empty. A tap opens a confirm dialog; confirming dismisses
 * the dialog and posts the plan id. The server's message is then shown as a toast whatever the
 * result code.
 */
package com.tellalin.nonferrousmetals.ui.activity.member;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.widget.GeneralDialog;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.entity.member.MemberModelBean;
import com.tellalin.nonferrousmetals.ui.activity.PagedListActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Collections;
import java.util.Map;

import okhttp3.Call;

/**
 * 开通会员：会员套餐（名称、价格、期限），有 "moduleType" 时只列该模块的。点一个套餐确认开通，提交会员申请，
 * 显示服务器的答复（需支付后才开通）。
 */
public class OpenMemberActivity extends PagedListActivity<MemberModelBean> {

    /**
     * A null or empty value means the module filter is left out, so every plan is listed.
     */
    private String moduleType;

    @Override
    protected void initBundle() {
        moduleType = getIntent().getStringExtra("moduleType");
    }

    @Override
    protected String getTitleText() {
        return "开通会员";
    }

    @Override
    protected String getListUrl() {
        return "/member/model/getList";
    }

    @Override
    protected Class<MemberModelBean> getItemClass() {
        return MemberModelBean.class;
    }

    @Override
    protected void putParams(Map<String, String> map) {
        if (StringUtils.isNotEmpty(moduleType)) {
            map.put("moduleType", moduleType);
        }
    }

    @Override
    protected String[] getRowTexts(MemberModelBean item) {
        // Same price and period text as the confirm dialog below, so the user confirms exactly
        // what the row showed.
        return new String[]{item.getName(), "¥" + item.getPrice() + " / " + item.getPeriod()};
    }

    @Override
    protected void onItemClick(MemberModelBean item) {
        GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        dialog.setContentTxt("开通" + item.getName() + "，¥" + item.getPrice() + " / " + item.getPeriod());
        dialog.setYesTxt("开通");
        dialog.setCureTxt("取消");
        dialog.setOnSureButtonClickListener(sureDialog -> {
            // The dialog is dismissed before the request starts, so it does not stay open while
            // the post runs.
            sureDialog.dismiss();
            apply(item);
        });
        dialog.setOnCureButtonClickListener(cureDialog -> cureDialog.dismiss());
        dialog.show();
    }

    private void apply(MemberModelBean item) {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        // Sends the single form field memberModelId; the Authorization header is added here
        // without checking whether a token exists.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/member/apply"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(Collections.singletonMap("memberModelId", item.getId()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is only logged and gives the user no message.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员申请" + response);
                // The message is shown for any code, because the plan opens only after payment and
                // this reply only reports the application.
                ToastUtil.showLong(mActivity, JSON.parseObject(response, BaseBean.class).getMessage());
            }
        });
    }
}
