/*
 * Copper offer detail page opened from offer management, adding one button that toggles the
 * offer's state. The "priceId" and "status" extras set both the button label and the endpoint.
 * Status 1 shows "屏蔽" and posts to /Copperprice/disable; any other value shows "启用" and posts to
 * /Copperprice/enable. On a "000" reply it posts an OfferRefreshBus event and closes, so this page
 * never shows the changed state itself.
 */
package com.tellalin.nonferrousmetals.ui.activity.copper;

import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.bus.OfferRefreshBus;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.ui.activity.OfferDetailsWebActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 铜报价管理详情：查看报价，启用（status 0 时）或屏蔽（status 1 时）
 */
public class CopperOfferAdministrationDetailsActivity extends OfferDetailsWebActivity {

    private Button mBtnOfferStatus;
    private String priceId;
    // 1 启用中，0 已屏蔽（与列表的状态筛选一致）
    private int status;

    @Override
    protected String getTitleText() {
        return "铜报价详情";
    }

    @Override
    protected void initBundle() {
        // super.initBundle() runs first so the parent's intent handling still happens before these
        // two extras are read.
        super.initBundle();
        priceId = getIntent().getStringExtra("priceId");
        // A missing "status" defaults to 0, which labels the button "启用" and selects the enable
        // endpoint.
        status = getIntent().getIntExtra("status", 0);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_copper_offer_administration_details;
    }

    @Override
    protected void initView() {
        super.initView();
        mBtnOfferStatus = findViewById(R.id.id_btn_offer_status);
        // The label is set once here and never changed afterwards, because the page closes after a
        // successful toggle.
        mBtnOfferStatus.setText(status == 1 ? "屏蔽" : "启用");
    }

    @Override
    protected void initListener() {
        // The double-click guard keeps a fast second tap from sending a second toggle request.
        mBtnOfferStatus.setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            setOfferStatus();
        });
    }

    private void setOfferStatus() {
        Map<String, String> map = new HashMap<>();
        // Only priceId is sent. The direction of the change comes from the endpoint path, not from
        // a parameter.
        map.put("priceId", priceId);
        LogUtils.i(map.toString());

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
        // status comes from the intent and is never changed on this page, so the path always
        // matches the label on the button.
        String path = status == 1 ? "/Copperprice/disable" : "/Copperprice/enable";
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl(path))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // On failure the page stays open and status is unchanged, so another tap
                        // sends the same request again.
                        ToastUtil.showShort(mActivity, "操作失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // The server message is shown for every reply code; only "000" triggers
                        // the list refresh and closes the page.
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        if ("000".equals(baseBean.getCode())) {
                            // 报价管理列表收到后刷新
                            EventBus.getDefault().post(new OfferRefreshBus());
                            finish();
                        }
                    }
                });
    }
}
