/*
 * Loads the signed-in user's profile with the stored access token and fills phone, name and
 * district. Tapping the district opens an area popup, and its city choice replaces the district
 * text. save() checks that a name and a district are present and the network is up, then posts
 * both with the token. It shows the server's message, and only on a "000" code does it clear the
 * cached user, post the event and finish. Failed requests are only logged.
 */
package com.tellalin.nonferrousmetals.ui.activity.user;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.bus.LoginInBus;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.entity.user.UserDetailsBean;
import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的资料：显示手机号，修改姓名和地区后保存。保存成功后清掉保存的用户信息并发出 LoginInBus(1)，
 * 主页面和我的页面重新获取用户，然后关闭。
 */
public class PersonalInfoActivity extends PlainActivity implements AreaLinkageMenuPoup.OnAreaLinkageMenuClickListener {

    private TextView mTvPhone;
    private EditText mEtName;
    private TextView mTvDistrict;
    private AreaLinkageMenuPoup mAreaPopupWindow;

    @Override
    protected String getTitleText() {
        return "我的资料";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        mTvPhone = findViewById(R.id.id_tv_personal_phone);
        mEtName = findViewById(R.id.id_et_personal_name);
        mTvDistrict = findViewById(R.id.id_tv_personal_district);
        // The second argument is passed as null; initListener registers this activity as the
        // popup's click listener.
        mAreaPopupWindow = new AreaLinkageMenuPoup(mActivity, null);
    }

    @Override
    protected void initData() {
        // Offline, nothing is fetched and the fields stay empty, so saving then needs the name and
        // district entered by hand.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        // The header value is "bearer" followed by the token stored at login.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我的资料" + response);
                UserDetailsBean bean = JSON.parseObject(response, UserDetailsBean.class);
                // Any other code leaves the fields as they were, and no message is shown.
                if ("000".equals(bean.getCode())) {
                    mTvPhone.setText(bean.getData().getPhone());
                    mEtName.setText(bean.getData().getName());
                    mTvDistrict.setText(bean.getData().getDistrict());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mAreaPopupWindow.setOnAreaPopClickListener(this);
        // Opens the popup anchored at the district text with offsets 0 and 1.
        mTvDistrict.setOnClickListener(v -> mAreaPopupWindow.show(v, 0, 1));
        findViewById(R.id.id_btn_personal_save).setOnClickListener(v -> save());
    }

    @Override
    public void OnLinkageMenuClickListener(String province, String city) {
        // Only the city is kept and the province is dropped, so the district saved later is the
        // city name.
        mTvDistrict.setText(city);
        mAreaPopupWindow.dismiss();
    }

    private void save() {
        String name = mEtName.getText().toString().trim();
        // Not trimmed, unlike the name; this text is only set by the profile response or by the
        // popup.
        String district = mTvDistrict.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showShort(mActivity, "请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(district)) {
            ToastUtil.showShort(mActivity, "请选择地区");
            return;
        }
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("district", district);
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/userInfo/update"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("保存资料" + response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                // The server's message is shown on success and on failure alike.
                ToastUtil.showShort(mActivity, bean.getMessage());
                if ("000".equals(bean.getCode())) {
                    // With the cached user cleared, CheckLoginDialog.isTheDataPerfect returns
                    // false until a user is stored in JGApplication again.
                    JGApplication.setUserTypeBean(null);
                    EventBus.getDefault().post(new LoginInBus(1));
                    finish();
                }
            }
        });
    }
}
