/*
 * Signs the user in with a phone number and an SMS code. One button asks the server to send a code
 * to the entered phone. The other posts phone and code, and on a "000" code it stores the returned
 * tokens in JGApplication and the userId in shared preferences. It then binds push to that user,
 * posts LoginInBus(1) and closes. Both requests validate input and the network first and show the
 * server's message on any other code; transport failures are only logged.
 */
package com.tellalin.nonferrousmetals.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.bus.LoginInBus;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.config.PushFactory;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码登录。
 */
public class LoginActivity extends PlainActivity {

    @BindView(R.id.id_et_phone)
    EditText mEtPhone;//手机号
    @BindView(R.id.id_et_verify_code)
    EditText mEtVerifyCode;//验证码

    @Override
    protected String getTitleText() {
        return "登录";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.id_btn_get_verify, R.id.id_btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_get_verify://获取验证码
                getVerify();
                break;
            case R.id.id_btn_login://登录
                login();
                break;
        }
    }

    //获取验证码
    private void getVerify() {
        // Trimmed, so a phone of only spaces counts as empty.
        String phone = mEtPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showShort(mActivity, "请输入手机号");
            return;
        }
        // Checked after input validation, so a missing phone is reported even when offline.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Sends only the phone; no token header, since the user is not signed in yet.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/sms/getVerify"))
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                // Read only for code and message: "000" shows the sent toast, anything else shows
                // the server's message.
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, "验证码已发送");
                } else {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                }
            }
        });
    }

    //验证码登录
    private void login() {
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtVerifyCode.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showShort(mActivity, "请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtil.showShort(mActivity, "请输入验证码");
            return;
        }
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // No Authorization header here; the tokens come from this response.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/login/getLogin"))
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                // Parsed as a raw JSONObject because the token and user fields of "data" are read
                // by name.
                JSONObject result = JSON.parseObject(response);
                if ("000".equals(result.getString("code"))) {
                    JSONObject data = result.getJSONObject("data");
                    String userId = data.getString("userId");
                    // Tokens are stored before the LoginInBus event below, so screens handling
                    // that event already find them in JGApplication.
                    JGApplication.setAccess_token(data.getString("access_token"));
                    JGApplication.setRefresh_token(data.getString("refresh_token"));
                    // The userId is persisted in shared preferences under "userId", while the
                    // tokens live in JGApplication.
                    SPUtils.put(mActivity, "userId", userId);
                    //绑定推送账号，关闭免打扰（退出登录时解绑并开启免打扰）
                    PushFactory.bindAccount(userId);
                    PushFactory.closeDoNotDisturbMode();
                    // Posted only after tokens, userId and push are set, then the screen closes.
                    EventBus.getDefault().post(new LoginInBus(1));
                    finish();
                } else {
                    ToastUtil.showShort(mActivity, result.getString("message"));
                }
            }
        });
    }
}
