/*
 * Shows one circle post: its text fields, a vertical stack of images and, for the author only,
 * edit and delete buttons. The post either arrives ready-made in the "CircleDetailsBean" extra or
 * is fetched from /circle/getDetail using the "circleId" extra. Both routes render through
 * setCircleView, which also resets circleId from the post. A CircleRefreshBus event of type 3 for
 * this id triggers a refetch. A successful delete posts a type 2 event before the page closes.
 */
package com.tellalin.nonferrousmetals.ui.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.ui.activity.PlainActivity;
import com.tellalin.nonferrousmetals.bus.CircleRefreshBus;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.entity.circle.CircleBean;
import com.tellalin.nonferrousmetals.entity.circle.CircleDetailsBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子详情：列表点进来时带 "CircleDetailsBean"，推送点进来时只带 "circleId"（此时按 id 获取）。
 * 发布人本人可以编辑和删除。
 */
public class CircleDetailsActivity extends PlainActivity {

    private TextView mTvUserName;
    private TextView mTvType;
    private TextView mTvClassification;
    private TextView mTvContent;
    private TextView mTvPhone;
    private LinearLayout mLlPictures;
    private LinearLayout mLlAuthor;

    private String circleId;
    /**
     * Holds the post currently shown. It is replaced on each successful fetch and handed to the
     * edit page.
     */
    private CircleDetailsBean circleDetailsBean;

    @Override
    protected void initBundle() {
        circleId = getIntent().getStringExtra("circleId");
        // Either extra may be absent, and initData chooses its path by whether this bean is null.
        circleDetailsBean = (CircleDetailsBean) getIntent().getSerializableExtra("CircleDetailsBean");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected String getTitleText() {
        return "圈子详情";
    }

    @Override
    protected void initView() {
        mTvUserName = findViewById(R.id.id_tv_circle_details_user_name);
        mTvType = findViewById(R.id.id_tv_circle_details_type);
        mTvClassification = findViewById(R.id.id_tv_circle_details_classification);
        mTvContent = findViewById(R.id.id_tv_circle_details_content);
        mTvPhone = findViewById(R.id.id_tv_circle_details_phone);
        mLlPictures = findViewById(R.id.id_ll_circle_details_pictures);
        mLlAuthor = findViewById(R.id.id_ll_circle_details_author);
    }

    @Override
    protected void initData() {
        // A passed-in bean is shown without any network call; circleId is then taken from it in
        // setCircleView.
        if (circleDetailsBean != null) {
            setCircleView();
        } else {
            loadData();
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_btn_circle_details_edit).setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            // The edit page receives whichever bean is currently shown, under the
            // "circleDetailsBean" key.
            bundle.putSerializable("circleDetailsBean", circleDetailsBean);
            UiManager.startActivity(mActivity, CircleModificationActivity.class, bundle);
        });
        findViewById(R.id.id_btn_circle_details_delete).setOnClickListener(v -> {
            // Deleting needs confirmation. Only the confirm button calls deleteCircle, after
            // dismissing the dialog; the other button just closes it.
            GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            generalDialog.setContentTxt("是否删除此条圈子信息");
            generalDialog.setYesTxt("马上删除");
            generalDialog.setCureTxt("稍后再去");
            generalDialog.setOnSureButtonClickListener(dialog -> {
                dialog.dismiss();
                deleteCircle();
            });
            generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
            generalDialog.show();
        });
    }

    /**
     * 按 id 获取圈子详情（推送进来时）
     */
    private void loadData() {
        // circleId comes from the intent on the first load and from the rendered post on later
        // refetches.
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored; without one, the request
        // is sent with no header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a toast appears, and whatever was shown before stays on
                        // screen.
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        CircleDetailsBean bean = JSON.parseObject(response, CircleDetailsBean.class);
                        // Only a "000" code replaces circleDetailsBean and redraws the page. Other
                        // codes show the server message and leave the old post in place.
                        if ("000".equals(bean.getCode())) {
                            circleDetailsBean = bean;
                            setCircleView();
                        } else {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                        }
                    }
                });
    }

    private void setCircleView() {
        CircleBean circleBean = circleDetailsBean.getData();
        // Resetting circleId from the post keeps onEvent and deleteCircle working when the page
        // was opened with only the bean.
        circleId = circleBean.getId();
        mTvUserName.setText(circleBean.getUserName());
        mTvType.setText(circleBean.getType());
        mTvClassification.setText(circleBean.getClassification());
        mTvContent.setText(circleBean.getTitle());
        mTvPhone.setText(circleBean.getUserPhone());
        // 图片是逗号分隔的地址，空的跳过
        mLlPictures.removeAllViews();
        // Images from an earlier render were removed just above, so a refetch after editing does
        // not stack duplicates. A null or empty pic string adds nothing.
        if (StringUtils.isNotEmpty(circleBean.getPic())) {
            // Example: "a.jpg,,b.jpg" splits into three parts, the empty middle part is skipped,
            // and two image views are added in order.
            for (String pic : circleBean.getPic().split(",")) {
                if (StringUtils.isNotEmpty(pic)) {
                    ImageView imageView = new ImageView(mActivity);
                    imageView.setAdjustViewBounds(true);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // LinearLayout.LayoutParams margins are raw pixels, so this gap is 12 pixels,
                    // not density-scaled.
                    params.topMargin = 12;
                    mLlPictures.addView(imageView, params);
                    ImageLoaderManager.loadImage(mActivity, pic, imageView);
                }
            }
        }
        // 只有发布人本人能编辑、删除
        String userId = SPUtils.get(mActivity, "userId", "");
        // The stored userId defaults to an empty string, and an empty id never matches, so users
        // without a stored id never see edit or delete.
        if (StringUtils.isNotEmpty(userId) && userId.equals(circleBean.getUserId())) {
            mLlAuthor.setVisibility(View.VISIBLE);
        } else {
            mLlAuthor.setVisibility(View.GONE);
        }
    }

    /**
     * 在编辑页改过这条圈子后重新获取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleRefreshBus circleRefreshBus) {
        // Only a type 3 event whose id matches this post triggers a refetch; other types and other
        // posts' events are ignored.
        if (circleRefreshBus.getType() == 3 && circleId != null && circleId.equals(circleRefreshBus.getCircleId())) {
            loadData();
        }
    }

    @Override
    protected boolean registerEventBus() {
        // Opts in to EventBus registration so that onEvent can receive CircleRefreshBus events.
        return true;
    }

    /**
     * 删除圈子
     */
    private void deleteCircle() {
        Map<String, String> map = new HashMap<>();
        // The remove endpoint takes the single id under the plural key "ids".
        map.put("ids", circleId);
        LogUtils.i(map.toString());
        // Offline, nothing is sent. The toast is wrapped in try/catch so that any exception it
        // throws is only printed.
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
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/remove"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // The server message is shown for every reply code. Only "000" notifies
                        // others and closes the page.
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        if ("000".equals(baseBean.getCode())) {
                            // A type 2 event carrying this id is posted before finish(), since the
                            // deleted post leaves nothing to show.
                            EventBus.getDefault().post(new CircleRefreshBus(2, circleId));
                            finish();
                        }
                    }
                });
    }
}
