package com.tellalin.nonferrousmetals.ui.fragment.mine;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.PackageUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.bus.AdministratorsBus;
import com.tellalin.nonferrousmetals.bus.LoginInBus;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.config.PushFactory;
import com.tellalin.nonferrousmetals.entity.businesscard.CardDetailBean;
import com.tellalin.nonferrousmetals.entity.member.FuseMyMemberBean;
import com.tellalin.nonferrousmetals.entity.member.FuseMyMemberListBean;
import com.tellalin.nonferrousmetals.entity.member.MyMemberBean;
import com.tellalin.nonferrousmetals.entity.member.MyMemberListBean;
import com.tellalin.nonferrousmetals.entity.notice.UserReadStatusBean;
import com.tellalin.nonferrousmetals.entity.user.UserDetailsBean;
import com.tellalin.nonferrousmetals.ui.activity.businesscard.BusinessCardDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.nonferrousmetals.ui.activity.member.OpenMemberActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.AdministratorsActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.CouponsListActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.CustomerServiceActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.MemberOrderListActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.MyCollectionActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.NoticeActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.ShareActivity;
import com.tellalin.nonferrousmetals.ui.activity.setup.SetActivity;
import com.tellalin.nonferrousmetals.ui.activity.user.LoginActivity;
import com.tellalin.nonferrousmetals.ui.activity.user.PersonalInfoActivity;
import com.tellalin.nonferrousmetals.utlis.CheckLoginDialog;
import com.tellalin.nonferrousmetals.utlis.DateUtils;
import com.tellalin.nonferrousmetals.video.activity.MyVideoActivity;
import com.tellalin.nonferrousmetals.video.activity.VideoCollectionActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_mine_name)
    TextView mTvName;
    @BindView(R.id.id_tv_me_phone)
    TextView mTvPhone;
    @BindView(R.id.id_tv_me_area)
    TextView mTvArea;
    @BindView(R.id.id_ll_close)
    LinearLayout mLlClose;
    @BindView(R.id.id_ll_open)
    LinearLayout mLlOpen;
    @BindView(R.id.fragment_me_gradename_tv)
    TextView mGradenameTv;
    @BindView(R.id.fragment_me_starttime_tv)
    TextView mStartTv;
    @BindView(R.id.fragment_me_endtime_tv)
    TextView mEndTv;
    @BindView(R.id.id_rl_my_administrators)
    LinearLayout mRlMyAdministrators;
    @BindView(R.id.id_rl_mine_video)
    LinearLayout mRlMineVideo;
    @BindView(R.id.id_rl_mine_video_collection)
    LinearLayout mRlMineVideoCollection;
    @BindView(R.id.id_tv_news_number)
    ImageView mIvNewsNumber;
    @BindView(R.id.id_tv_mine_introduction)
    TextView mIntroductionTv;
    @BindView(R.id.id_tv_mine_exit)
    TextView mTvExit;
    @BindView(R.id.fragment_me_version_tv)
    TextView mMineVersionTv;
    private ArrayList<MyMemberBean> myMemberBeanList = new ArrayList<>();
    private ArrayList<FuseMyMemberBean> mFuseMyMemberListBean = new ArrayList<>();

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected int initLayout() {
        return R.layout.frament_layout_mine;
    }

    @Override
    protected void initView() {
        setAdministrators();
        if (JGApplication.getConfigSystem() == null) {
            return;
        }
        if (JGApplication.getConfigSystem().getData().getVideoModule()) {
            mRlMineVideoCollection.setVisibility(View.VISIBLE);
            mRlMineVideo.setVisibility(View.VISIBLE);
        } else {
            mRlMineVideoCollection.setVisibility(View.INVISIBLE);
            mRlMineVideo.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        mMineVersionTv.setText(StringUtil.appand("当前版本号：", PackageUtils.getVersionName(mActivity)));

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {

    }

    private void setInfo() {
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if (JGApplication.getUserTypeBean() != null) {
                setUserInformation(JGApplication.getUserTypeBean().getData());
                setAdministrators();
            } else {
                getData();
            }

            getMemberData();
        } else {
            logout();
        }
    }

    private void getMemberData() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        GetBuilder getBuilder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("会员信息" + response);
                        MyMemberListBean myMemberBean = JSON.parseObject(response, MyMemberListBean.class);
                        if ("000".equals(myMemberBean.getCode())) {
                            if (myMemberBean.getData() != null) {
                                myMemberBeanList.clear();
                                myMemberBeanList.addAll(myMemberBean.getData());
                            }
                            setMemberProgress();
                        }
                    }
                });
        GetBuilder getFuseBuilder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getFuseBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getFuseBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("融合会员信息" + response);
                        FuseMyMemberListBean fuseMyMemberListBean = JSON.parseObject(response, FuseMyMemberListBean.class);
                        if ("000".equals(fuseMyMemberListBean.getCode())) {
                            if (fuseMyMemberListBean.getData() != null) {
                                mFuseMyMemberListBean.clear();
                                mFuseMyMemberListBean.addAll(fuseMyMemberListBean.getData());
                            }
                            setMemberProgress();
                        }
                    }
                });

    }

    private void setMemberProgress() {
        List<MyMemberBean> mList = new ArrayList<>();
        if (myMemberBeanList != null) {
            for (MyMemberBean bean : myMemberBeanList) {
                if ("1".equals(bean.getOpenStatus())) {
                    mList.add(bean);
                }
            }
        }
        List<FuseMyMemberBean> mFuseList = new ArrayList<>();
        if (mFuseMyMemberListBean != null) {
            for (FuseMyMemberBean bean : mFuseMyMemberListBean) {
                if ("1".equals(bean.getOpenStatus())) {
                    mFuseList.add(bean);
                }
            }

        }
        mLlClose.setVisibility(View.GONE);
        mLlOpen.setVisibility(View.GONE);
        if (mFuseList.size() > 0) {
            mLlOpen.setVisibility(View.VISIBLE);
            FuseMyMemberBean bean = mFuseList.get(0);
            setOpenMemberProgress(bean);
        } else if (mList.size() > 0) {
            mLlOpen.setVisibility(View.VISIBLE);
            MyMemberBean bean = mList.get(0);
            setOpenMemberProgress(bean);
        } else {
            mLlClose.setVisibility(View.VISIBLE);
        }

    }

    private void setOpenMemberProgress(MyMemberBean bean) {
        mGradenameTv.setText(bean.getMemberTypeDesc());
        if ("1".equals(bean.getLimitType())) {
            long startTime = bean.getStartTime();//开始时间
            long endTime = bean.getExpireTime();//结束时间
            String StartTime = DateUtils.convertToString(startTime, "yyyy-MM-dd");
            String EndTime = DateUtils.convertToString(endTime, "yyyy-MM-dd");
            mStartTv.setText(StringUtils.appand("开始时间：", StartTime));
            mEndTv.setText(StringUtils.appand("结束时间：", EndTime));
            //会员实际天数
            long memberDays = (bean.getExpireTime() - bean.getStartTime()) / 1000 / 60 / 60 / 24;
            //会员剩余天数
            long remainDays = 0;
            if (bean.getExpireTime() >= new Date().getTime()) {
                remainDays = (bean.getExpireTime() - new Date().getTime()) / 1000 / 60 / 60 / 24;
            }


        } else if ("2".equals(bean.getLimitType())) {
            mEndTv.setText("");
            mStartTv.setText(StringUtils.appand("总共", bean.getTotalTimes(), "条"));
            int memberCounts = 0;//会员总共条目数
            if (StringUtils.isNotEmpty(bean.getTotalTimes())) {
                memberCounts = Integer.valueOf(bean.getTotalTimes()).intValue();

            }
            int remainCounts = 0;//会员剩余条目数
            if (StringUtils.isNotEmpty(bean.getRemainTimes())) {
                remainCounts = Integer.valueOf(bean.getRemainTimes()).intValue();
            }

        }

    }

    private void setOpenMemberProgress(FuseMyMemberBean bean) {
        mGradenameTv.setText(bean.getMemberFuseName());
        long startTime = bean.getStartTime();//开始时间
        long endTime = bean.getExpireTime();//结束时间
        String StartTime = DateUtils.convertToString(startTime, "yyyy-MM-dd");
        String EndTime = DateUtils.convertToString(endTime, "yyyy-MM-dd");
        mStartTv.setText(StringUtils.appand("开始时间：", StartTime));
        mEndTv.setText(StringUtils.appand("结束时间：", EndTime));
    }

    private void getData() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder builder = OkHttpUtils
                .post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserDetailsBean bean = JSON.parseObject(response, UserDetailsBean.class);
                        if ("000".equals(bean.getCode())) {
                            UserDetailsBean.DataBean dataBean = bean.getData();
                            JGApplication.setUserTypeBean(bean);
                            setUserInformation(dataBean);
                            setAdministrators();
                        }
                    }
                });

    }

    private void setUserInformation(UserDetailsBean.DataBean dataBean) {
        if (StringUtils.isNotEmpty(dataBean.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, dataBean.getAvatarUrl(), mIvHeadPortrait, 10);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 10);
        }
        mTvExit.setVisibility(View.GONE);
        mTvName.setText(dataBean.getName());
        mTvPhone.setText(dataBean.getPhone());
        mTvArea.setText(dataBean.getDistrict());
    }

    private void setAdministrators() {
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if (JGApplication.getUserTypeBean() != null) {
                if ("2".equals(JGApplication.getUserTypeBean().getData().getRole())) {
                    mRlMyAdministrators.setVisibility(View.VISIBLE);
                } else {
                    mRlMyAdministrators.setVisibility(View.GONE);
                }
            } else {
                mRlMyAdministrators.setVisibility(View.GONE);
            }

        } else {
            mRlMyAdministrators.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.id_iv_head_portrait, R.id.id_tv_mine_name, R.id.id_ll_close, R.id.id_ll_open, R.id.id_rl_my_set,
            R.id.id_rl_collection, R.id.id_rl_member_open, R.id.id_rl_mine_news, R.id.id_rl_mine_order,
            R.id.id_rl_mine_coupon, R.id.id_rl_my_cooperate, R.id.id_tv_mine_exit, R.id.id_tv_me_phone, R.id.id_tv_me_area,
            R.id.id_rl_mine_video, R.id.id_rl_mine_video_collection, R.id.id_rl_my_administrators, R.id.id_rl_my_the_same,
            R.id.id_rl_mine_share, R.id.id_rl_mine_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_iv_head_portrait:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    getBusinessCardDetails();
                }
                break;
            case R.id.id_tv_mine_name:
            case R.id.id_tv_me_phone:
            case R.id.id_tv_me_area:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if ("点击登录".equals(mTvName.getText())) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class).putExtra("title", "我的资料"));
                }
                break;
            case R.id.id_rl_mine_data: {//我的资料
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class).putExtra("title", "我的资料"));
                }
                break;
            }
            case R.id.id_rl_mine_news://我的消息（推送消息）
            {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, NoticeActivity.class).putExtra("title", getString(R.string.app_name) + "助手"));
                }
                break;
            }
            case R.id.id_tv_mine_exit:
                startActivity(new Intent(mActivity, LoginActivity.class));
                break;
            case R.id.id_ll_close:
            case R.id.id_rl_member_open:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, OpenMemberActivity.class));
                }
                break;
            case R.id.id_ll_open:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(JGApplication.context, MyMoreMemberListActivity.class));
                }
                break;
            case R.id.id_rl_mine_coupon://我的优惠券
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, CouponsListActivity.class));
                }
                break;
            case R.id.id_rl_mine_order://会员订单
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MemberOrderListActivity.class));
                }
                break;
            case R.id.id_rl_collection:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MyCollectionActivity.class));
                }
                break;
            case R.id.id_rl_mine_share:

                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                UiManager.startActivity(mActivity, ShareActivity.class);
                break;
            case R.id.id_rl_my_the_same://联系我司
            case R.id.id_rl_my_cooperate://合作咨询
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
                break;
            case R.id.id_rl_mine_video://我的视频
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MyVideoActivity.class));
                }
                break;
            case R.id.id_rl_mine_video_collection://视频收藏
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, VideoCollectionActivity.class));
                }
                break;
            case R.id.id_rl_my_administrators://我的管理员
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, AdministratorsActivity.class));
                }
                break;
            case R.id.id_rl_my_set://设置
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                startActivity(new Intent(JGApplication.context, SetActivity.class));
                break;
        }
    }

    private void getBusinessCardDetails() {
        String userId = SPUtils.get(JGApplication.context, "userId", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder builder = OkHttpUtils
                .post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/card/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);

                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        if ("000".equals(cardDetailBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", userId);
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(mActivity, BusinessCardDetailsActivity.class, bundle);

                        }
                    }
                });

    }

    public void logout() {
        mTvName.setText("点击登录");
        mTvPhone.setText("");
        mTvArea.setText("");
        SPUtils.clear(mActivity);
        PushFactory.unbindAccount();
        PushFactory.setDoNotDisturb();

        ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 100);

        mTvExit.setText("点击登录");
        mTvExit.setVisibility(View.VISIBLE);
        cancelNotification();
        mGradenameTv.setText("");
        mStartTv.setText("");
        mEndTv.setText("");
        JGApplication.setUserTypeBean(null);
        mLlClose.setVisibility(View.VISIBLE);
        mLlOpen.setVisibility(View.GONE);
    }

    public void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) mActivity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginInBus loginInBus) {
        if (loginInBus.getLogin() == 2) {
            logout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdministratorsBus administratorsBus) {
        setAdministrators();
    }

    @Override
    public void onResume() {
        super.onResume();
        setInfo();
        getUserReadStatus();
    }

    private void getUserReadStatus() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/systemMessage/getUserReadStatus"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserReadStatusBean userReadStatusBean = JSON.parseObject(response, UserReadStatusBean.class);
                        if ("000".equals(userReadStatusBean.getCode())) {
                            if (1 == userReadStatusBean.getData().getReadStatus()) {
                                mIvNewsNumber.setVisibility(View.GONE);
                            } else {
                                mIvNewsNumber.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
