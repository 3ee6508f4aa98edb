/*
 * Form for posting a new circle entry: the text content plus two radio choices, supply or demand
 * (type) and scrap category (classification). Tapping release rejects empty content, then posts
 * the form to /circle/add together with the name, phone and district from the cached user details.
 * On a "000" reply it posts a type 1 CircleRefreshBus event with the returned data and closes. Any
 * other outcome leaves the form open.
 */
package com.tellalin.nonferrousmetals.ui.activity.circle;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;
import com.tellalin.nonferrousmetals.bus.CircleRefreshBus;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.entity.user.UserDetailsBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子发布：内容、供应/求购、分类
 */
public class CircleReleaseActivity extends PlainActivity {

    private EditText mContentEt;
    private RadioGroup mRgCircleSupplyDemand;
    private RadioGroup mRgCircleClassification;

    /**
     * The radio listeners write these fields only when the checked button changes, so a form sent
     * untouched carries these starting values.
     */
    private String type = "供应";
    private String classification = "废铜";

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_release;
    }

    @Override
    protected String getTitleText() {
        return "圈子发布";
    }

    @Override
    protected void initView() {
        mContentEt = findViewById(R.id.circle_release_content_et);
        mRgCircleSupplyDemand = findViewById(R.id.id_rg_circle_supply_demand);
        mRgCircleClassification = findViewById(R.id.id_rg_circle_classification);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        //求购供应
        mRgCircleSupplyDemand.setOnCheckedChangeListener((group, checkedId) -> {
            // An unlisted id leaves the current value, so type always holds one of the listed
            // values.
            switch (checkedId) {
                case R.id.id_rb_circle_supply:
                    type = "供应";
                    break;
                case R.id.id_rb_circle_demand:
                    type = "求购";
                    break;
            }
        });
        mRgCircleClassification.setOnCheckedChangeListener((group, checkedId) -> {
            // As with type, an unlisted id keeps the previous category, so classification is
            // always one of the three listed values.
            switch (checkedId) {
                case R.id.id_rb_circle_copper:
                    classification = "废铜";
                    break;
                case R.id.id_rb_circle_aluminium:
                    classification = "废铝";
                    break;
                case R.id.id_rb_circle_other:
                    classification = "其它";
                    break;
            }
        });
        findViewById(R.id.id_btn_release).setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            String content = mContentEt.getText().toString();
            // Only an empty string is rejected; content made only of spaces passes this check and
            // is sent.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShort(mActivity, "内容不能为空！");
                return;
            }
            release(content);
        });
    }

    /**
     * 发布，参数与圈子修改相同（没有 circleId、图片和视频）
     */
    private void release(String content) {
        // These stay empty strings when there are no cached user details or their data is null, so
        // the request still goes out with a blank name, phone and district.
        String userName = "";
        String userPhone = "";
        String district = "";
        UserDetailsBean userDetailsBean = JGApplication.getUserTypeBean();
        if (userDetailsBean != null && userDetailsBean.getData() != null) {
            userName = userDetailsBean.getData().getName();
            userPhone = userDetailsBean.getData().getPhone();
            district = userDetailsBean.getData().getDistrict();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("district", district);
        map.put("type", type);
        map.put("classification", classification);
        // The same content fills both shareContent and title, while shareTitle and the two video
        // fields are always sent empty.
        map.put("shareContent", content);
        map.put("shareTitle", "");
        map.put("title", content);
        map.put("videoUrl", "");
        map.put("videoPic", "");
        // The stored userId defaults to an empty string when none is saved.
        map.put("userId", SPUtils.get(mActivity, "userId", ""));
        map.put("userName", userName);
        map.put("userPhone", userPhone);
        LogUtils.i(map.toString());

        // The network check runs after the params are built. Offline, only a toast is shown and
        // nothing is sent, and any exception from the toast is only printed.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/add"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // On failure the page stays open with the typed content, so the user can
                        // tap release again.
                        ToastUtil.showLong(mActivity, "发布失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // The server message is shown for every code. Only "000" posts the refresh
                        // event and closes the form.
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        if ("000".equals(baseBean.getCode())) {
                            // 圈子列表收到后刷新
                            EventBus.getDefault().post(new CircleRefreshBus(1, baseBean.getData()));
                            finish();
                        }
                    }
                });
    }
}
