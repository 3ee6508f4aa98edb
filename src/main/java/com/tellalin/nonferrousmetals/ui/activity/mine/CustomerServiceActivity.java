/*
 * Customer service screen: when it opens it fetches the system configuration, shows the service
 * phone number from it, and dials when the button is pressed. On success, the fetched
 * configuration is stored on JGApplication before the number is shown. The dial button passes only
 * the activity to CallPhoneUtils, not the text in the phone view.
 */
package com.tellalin.nonferrousmetals.ui.activity.mine;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.entity.ConfigSystem;
import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;
import com.tellalin.nonferrousmetals.utlis.CallPhoneUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 在线客服：系统配置里的客服电话，按钮拨打
 */
public class CustomerServiceActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "在线客服";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initData() {
        // When offline, no request is made and the phone view keeps its layout text.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        // This request is sent without an Authorization header and without parameters.
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/config/system/get"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the stored configuration and the phone view stay unchanged.
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("系统配置" + response);
                ConfigSystem configSystem = JSON.parseObject(response, ConfigSystem.class);
                if ("000".equals(configSystem.getCode())) {
                    // 拨号按钮拨打系统配置里的客服电话
                    JGApplication.setConfigSystem(configSystem);
                    TextView phoneTv = findViewById(R.id.id_tv_customer_service_phone);
                    phoneTv.setText(configSystem.getData().getCustomerServicePhone());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_btn_customer_service_call).setOnClickListener(v -> CallPhoneUtils.DIALPhoneCustomerService(mActivity));
    }
}
