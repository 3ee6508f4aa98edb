/*
 * Hosts the app's main screen, a five-page ViewPager of fragments driven by a bottom tab bar, and
 * runs network checks when the screen starts and each time it resumes. initData builds the pages
 * in a fixed order, and the tab clicks, the page listener, the back key and the event-bus switch
 * handler all use those indices. radioGroupShow keeps the tab icons and text colours matched to
 * the selected page. At startup, or after a login event, the user-info request runs, and when it
 * succeeds it triggers the member-list query. On resume, if the login check passes, the screen
 * queries unseen coupons and orders and may pop a dialog for each, and results are stored in
 * JGApplication.
 */
package com.tellalin.nonferrousmetals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.nonferrousmetals.adapter.mine.TabFragmentPagerAdapter;
import com.tellalin.nonferrousmetals.base.MyBaseActivity;
import com.tellalin.nonferrousmetals.bus.AdministratorsBus;
import com.tellalin.nonferrousmetals.bus.LoginInBus;
import com.tellalin.nonferrousmetals.bus.MinaSwitchFragmentBus;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.MemberShowBean;
import com.tellalin.nonferrousmetals.entity.member.FuseMyMemberBean;
import com.tellalin.nonferrousmetals.entity.member.FuseMyMemberListBean;
import com.tellalin.nonferrousmetals.entity.mine.CouponsListBean;
import com.tellalin.nonferrousmetals.entity.mine.OrderNotViewedBean;
import com.tellalin.nonferrousmetals.entity.user.UserDetailsBean;
import com.tellalin.nonferrousmetals.ui.activity.mine.CouponsListActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.MemberOrderListActivity;
import com.tellalin.nonferrousmetals.ui.fragment.mine.AluminumOfferFragment;
import com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragment;
import com.tellalin.nonferrousmetals.ui.fragment.mine.CopperOfferFragment;
import com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragment;
import com.tellalin.nonferrousmetals.ui.fragment.mine.MineFragment;
import com.tellalin.nonferrousmetals.utlis.CheckLoginDialog;
import com.tellalin.nonferrousmetals.utlis.UpdateManagerUtils;
import com.tellalin.nonferrousmetals.view.dialog.OrderConfirmationDialog;
import com.tellalin.nonferrousmetals.view.dialog.ReceiveCouponsDialog;
import com.tellalin.nonferrousmetals.view.dialog.TrialMemberDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MyBaseActivity {
    @BindView(R.id.id_vp_fragment)
    ViewPager mVpFragment;
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.id_iv_home_page)
    ImageView mIvHomePage;
    @BindView(R.id.id_tv_home_page)
    TextView mTvHomePage;
    @BindView(R.id.id_iv_copper_offer)
    ImageView mIvCopperOffer;
    @BindView(R.id.id_tv_copper_offer)
    TextView mTvCopperOffer;
    @BindView(R.id.id_iv_aluminum_offer)
    ImageView mIvAluminumOffer;
    @BindView(R.id.id_tv_aluminum_offer)
    TextView mTvAluminumOffer;
    @BindView(R.id.id_iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.id_tv_circle)
    TextView mTvCircle;
    @BindView(R.id.id_iv_mine)
    ImageView mIvMine;
    @BindView(R.id.id_tv_mine)
    TextView mTvMine;

    /**
     * Pages in adapter order; a page's index here is the tab position that radioGroupShow,
     * setCurrentItem and the event handlers use.
     */
    ArrayList<Fragment> fragmentArrayList;
    TabFragmentPagerAdapter tabFragmentPagerAdapter;
    private int rgShow;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // The update check starts each time the view is set up, before any other request.
        new UpdateManagerUtils(mActivity, 0).Update();
        // User info is requested here only when a token is already stored; otherwise it waits for
        // a LoginInBus login event.
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            setInfo();
        }
        // The member-show config is fetched whether or not the user is logged in, and without an
        // Authorization header.
        loadData();
    }

    private void loadData() {
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/config/system/get/memberShow"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员配置" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("会员配置" + response);
                MemberShowBean bean = JSON.parseObject(response, MemberShowBean.class);
                // Only a "000" code updates the global config; any other code or a failed request
                // keeps whatever was stored before.
                if("000".equals(bean.getCode())){
                    JGApplication.setMemberShowBean(bean);
                    // The supply-demand flag is stored as the string "true" or "false", not as a
                    // boolean.
                    if( bean.getData().isSupdemMember()){
                        JGApplication.setMemberSupplyDemand("true");
                    }else {
                        JGApplication.setMemberSupplyDemand("false");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The order fixes the indices: 0 home, 1 copper, 2 circle, 3 aluminum, 4 mine; reordering
        // these breaks every hard-coded position in this class.
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new HomePageFragment());
        fragmentArrayList.add(new CopperOfferFragment());
        fragmentArrayList.add(new CircleFragment());
        fragmentArrayList.add(new AluminumOfferFragment());
        fragmentArrayList.add(new MineFragment());
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        mVpFragment.setAdapter(tabFragmentPagerAdapter);
        // Highlights tab 0 directly instead of relying on the page listener to report the initial
        // page.
        radioGroupShow(0);
        mVpFragment.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login check and both queries run on every resume, so returning from another screen
        // can show the coupon and order dialogs again while the server still reports unseen items.
        // An exception thrown while starting them is printed and does not propagate out of
        // onResume.
        try {
            if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                setReceiveCoupons();
                //查询未查看的订单
                setOrderConfirmation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询未查看的订单
     */
    private void setOrderConfirmation() {
        // The stored token is sent as the Authorization header, and the boolean data field of the
        // reply decides whether to prompt.
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/mine/getIsOrderNotViewed"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("未查看订单列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("未查看订单列表" + response);
                OrderNotViewedBean orderNotViewedBean = JSON.parseObject(response, OrderNotViewedBean.class);
                // When data is true, shows a dialog whose confirm button closes it and opens
                // MemberOrderListActivity; false shows nothing.
                if (orderNotViewedBean.getData()) {
                    OrderConfirmationDialog orderConfirmationDialog = new OrderConfirmationDialog(mActivity);
                    orderConfirmationDialog.setOnSureButtonClickListener((dialog) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(mActivity, MemberOrderListActivity.class);
                        startActivity(intent);
                    });
                    orderConfirmationDialog.show();
                }
            }
        });
    }

    /**
     * 查询未查看的优惠券
     */
    private void setReceiveCoupons() {
        // Asks for page 0 with up to 20 coupons and useStatus 0, so at most 20 unseen coupons
        // reach the dialog.
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("size", "20");
        paraMap.put("page", "0");
        paraMap.put("useStatus", "0");
        LogUtils.i(paraMap.toString());
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/mine/getCouponNotViewedList"))
                .params(paraMap)
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("未查看优惠券列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("未查看优惠券列表" + response);
                CouponsListBean couponsListBean = JSON.parseObject(response, CouponsListBean.class);
                // Any other code (e.g. an expired sign-in) shows nothing.
                if (!"000".equals(couponsListBean.getCode())) {
                    return;
                }
                List<CouponsListBean.DataBean.ContentBean> content = couponsListBean.getData().getContent();
                // An empty list shows no dialog; otherwise the whole list goes to the dialog,
                // whose confirm button closes it and opens CouponsListActivity.
                if (content.size() > 0) {
                    ReceiveCouponsDialog receiveCouponsDialog = new ReceiveCouponsDialog(mActivity);
                    receiveCouponsDialog.setCouponsBeanList(content);
                    receiveCouponsDialog.setOnSureButtonClickListener((dialog) -> {
                        dialog.dismiss();
                        Intent intent = new Intent(mActivity, CouponsListActivity.class);
                        startActivity(intent);
                    });
                    receiveCouponsDialog.show();
                }
            }
        });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initListener() {
        // Swipes reach radioGroupShow through onPageSelected, so the highlight follows the page
        // however it changes, including setCurrentItem calls from the event handler.
        mVpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                radioGroupShow(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //选中的状态改变
    private void radioGroupShow(int position) {
        // Resets every tab, then highlights the one at position. A value outside 0–4 leaves all tabs
        // unselected. The home tab uses the same icon in both states, so only its text colour
        // marks selection.
        LogUtils.i("TAG=" + position);
        // Must run before the switch so that the previous highlight is cleared; for example,
        // moving from 3 to 1 greys aluminum and then colours copper.
        changingState();
        switch (position) {
            case 0:
                mIvHomePage.setImageResource(R.mipmap.icon_home_page);
                mTvHomePage.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                mIvCopperOffer.setImageResource(R.mipmap.icon_true_copper_offer);
                mTvCopperOffer.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                mIvCircle.setImageResource(R.mipmap.icon_true_circle);
                mTvCircle.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 3:
                mIvAluminumOffer.setImageResource(R.mipmap.icon_true_aluminum_offer);
                mTvAluminumOffer.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 4:
                mIvMine.setImageResource(R.mipmap.icon_true_mine);
                mTvMine.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    /**
     * Puts all five tabs into their unselected look: grey text and each tab's unselected icon.
     */
    private void changingState() {
        mIvHomePage.setImageResource(R.mipmap.icon_home_page);
        mIvCopperOffer.setImageResource(R.mipmap.icon_false_copper_offer);
        mIvAluminumOffer.setImageResource(R.mipmap.icon_false_aluminum_offer);
        mIvCircle.setImageResource(R.mipmap.icon_false_circle);
        mIvMine.setImageResource(R.mipmap.icon_false_mine);

        mTvHomePage.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvCopperOffer.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvAluminumOffer.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvCircle.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
        mTvMine.setTextColor(getResources().getColor(R.color.gray_8a8a8a));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on any page but home jumps to page 0 without animation and returns without calling
        // the superclass, so the activity stays open; only back on home reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mVpFragment.getCurrentItem() != 0) {
                mVpFragment.setCurrentItem(0, false);
                return false;
            } else {
                System.gc();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private long firstTime = 0;
    boolean animationShow;

    @OnClick({R.id.id_ll_home_page, R.id.id_ll_copper_offer, R.id.id_ll_aluminum_offer, R.id.id_ll_circle, R.id.id_ll_mine})
    public void onViewClicked(View view) {
        // Each tab highlights itself before switching page, and the page change repeats the
        // highlight through onPageSelected. Circle maps to page 2 and aluminum to page 3,
        // following the fragment order rather than the order the ids are listed in.
        switch (view.getId()) {
            case R.id.id_ll_home_page:
                radioGroupShow(0);
                mVpFragment.setCurrentItem(0);
                break;
            case R.id.id_ll_copper_offer:
                radioGroupShow(1);
                mVpFragment.setCurrentItem(1);
                // Copper and mine also post an AdministratorsBus to any subscribers that listen
                // for it.
                EventBus.getDefault().post(new AdministratorsBus());
                break;
            case R.id.id_ll_aluminum_offer:
                radioGroupShow(3);
                mVpFragment.setCurrentItem(3);
                break;
            case R.id.id_ll_circle:
                radioGroupShow(2);
                mVpFragment.setCurrentItem(2);
                // Every tap on the circle tab, including a repeat tap while it is already showing,
                // sends a statistics request.
                circleStatistics();
                break;
            case R.id.id_ll_mine:
                radioGroupShow(4);
                mVpFragment.setCurrentItem(4);
                EventBus.getDefault().post(new AdministratorsBus());
                break;
        }
    }

    /**
     * 登录状态变化：1 登录，2 退出登录
     *
     * @param bus 登录状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginInBus bus) {
        // 1 fetches user info and 2 clears the stored user bean; any other value is ignored.
        switch (bus.getLogin()) {
            case 1:
                setInfo();
                break;
            case 2:
                JGApplication.setUserTypeBean(null);
                break;
        }
    }

    // 获取用户信息
    private void setInfo() {
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                UserDetailsBean userDetailsBean = JSON.parseObject(response, UserDetailsBean.class);
                // The user bean is stored before getMemberData runs, so the member query follows
                // only a successful user-info fetch.
                if ("000".equals(userDetailsBean.getCode())) {
                    JGApplication.setUserTypeBean(userDetailsBean);
                    //读取聊天开关状态
                    SPUtils.get(mActivity, "enableHuanXin", false);
                    getMemberData();
                }
            }
        });
    }

    /**
     * 体验会员
     * 查询会员列表，体验会员未提示过时弹窗提示其天数，只提示一次
     */
    private void getMemberData() {
        // The header is added only when a token exists; without one the request is sent with no
        // Authorization header.
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"));
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                FuseMyMemberListBean fuseMyMemberListBean = JSON.parseObject(response, FuseMyMemberListBean.class);
                if ("000".equals(fuseMyMemberListBean.getCode())) {
                    List<FuseMyMemberBean> memberBeanList = fuseMyMemberListBean.getData();
                    // Only entries whose name equals the checked literal can lead to the dialog; a
                    // list without such an entry shows nothing.
                    for (FuseMyMemberBean memberBean : memberBeanList) {
                        if ("体验会员".equals(memberBean.getMemberFuseName())) {
                            // setTrialMemberDialog stores this flag as true, so once the dialog
                            // has been shown, later lookups skip it.
                            boolean isTrialMember = SPUtils.get(mActivity, "isTrialMember", false);
                            if (!isTrialMember) {
                                long startTime = memberBean.getStartTime();
                                long endTime = memberBean.getExpireTime();
                                long dTime = endTime - startTime;
                                // Whole days between start and expiry, given in milliseconds and
                                // truncated: 259,200,000 ms gives 3, 129,600,000 ms (1.5 days)
                                // gives 1, and anything under 86,400,000 ms, including a negative
                                // span, gives 0 and is shown as "3".
                                int day = (int) (dTime / (1000 * 60 * 60 * 24));
                                if (day < 1) {
                                    setTrialMemberDialog("3");
                                } else {
                                    setTrialMemberDialog(day + "");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 体验会员提示弹窗
     *
     * @param day 天数
     */
    private void setTrialMemberDialog(String day) {
        TrialMemberDialog trialMemberDialog = new TrialMemberDialog(mActivity);
        trialMemberDialog.setContentTxt(day);
        trialMemberDialog.show();
        // The flag is set right after the dialog is shown, whatever the user then does with the
        // dialog.
        SPUtils.put(mActivity, "isTrialMember", true);
    }

    /**
     * 圈子点击统计接口
     */
    private void circleStatistics() {
        // Only the outcome is logged, and nothing in the UI changes either way.
        OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/circle/circleStatistics"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("圈子点击统计" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("圈子点击统计" + response);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MinaSwitchFragmentBus minaSwitchFragmentBus) {
        // Types 7, 5 and 8 switch to the aluminum, circle and copper pages; other types are
        // ignored. The highlight comes from onPageSelected, and only the circle switch also sends
        // statistics.
        int type = minaSwitchFragmentBus.getType();
        switch (type) {
            case 7:
                //切换铝报价
                mVpFragment.setCurrentItem(3);
                break;
            case 5:
                //切换圈子
                mVpFragment.setCurrentItem(2);
                circleStatistics();
                break;
            case 8:
                //切换铜报价
                mVpFragment.setCurrentItem(1);
                break;
        }
    }

}
