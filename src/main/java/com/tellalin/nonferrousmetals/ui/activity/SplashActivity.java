/*
 * Startup screen that initialises the application singleton, then requests the system
 * configuration from /config/system/get and moves on to MainActivity in every case: on a network
 * error, on a success reply and on any other reply code. The configuration is stored on
 * JGApplication only when the reply code is "000".
 */
package com.tellalin.nonferrousmetals.ui.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.base.MyBaseActivity;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.ConfigSystem;

import okhttp3.Call;

/**
 * 启动页：初始化推送和微信，读取系统配置后进入主页（读取失败也进入）。
 */
public class SplashActivity extends MyBaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        JGApplication.getInstance().init();
        getConfigSystem();
    }

    @Override
    protected void initListener() {

    }

    //获取系统配置
    private void getConfigSystem() {
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/config/system/get"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged; nothing is stored and startup is not blocked.
                LogUtils.i(e.toString());
                startMain();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                ConfigSystem configSystem = JSON.parseObject(response, ConfigSystem.class);
                // A code other than "000" leaves JGApplication's configuration untouched but still
                // continues to the main page.
                if ("000".equals(configSystem.getCode())) {
                    JGApplication.setConfigSystem(configSystem);
                }
                startMain();
            }
        });
    }

    private void startMain() {
        // finish() removes the splash page from the back stack, so pressing back in MainActivity
        // does not return here.
        startActivity(new Intent(mActivity, MainActivity.class));
        finish();
    }
}
