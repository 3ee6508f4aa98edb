/*
 * Settings screen whose only action is logging out: the button posts a LoginInBus(2) event for
 * other screens to handle, then closes this screen without touching any state itself.
 */
package com.tellalin.nonferrousmetals.ui.activity.setup;

import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.bus.LoginInBus;
import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置。退出登录只发出 LoginInBus(2)：MineFragment 清除保存的登录信息并解绑推送，MainActivity 清掉用户信息。
 */
public class SetActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "设置";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void initListener() {
        //退出登录
        findViewById(R.id.id_btn_logout).setOnClickListener(v -> {
            EventBus.getDefault().post(new LoginInBus(2));
            finish();
        });
    }
}
