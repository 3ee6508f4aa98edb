/*
 * Builds the home screen. It loads a scrolling notice line, an ad banner, a block of economic
 * data, pinned and recommended business cards, and aluminum and copper price lists, each from its
 * own endpoint. Each RecyclerView's list is a field that its adapter also holds, so a successful
 * response clears and refills that list in place and then notifies the adapter. A pull to refresh
 * reruns only the economic, card and price requests; the notice and banner load from initData
 * alone. Clicking an item first fetches a detail record, and a detail activity opens only when
 * that response carries code "000".
 */
package com.tellalin.nonferrousmetals.ui.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.adapter.businesscard.HomeBusinessCardRecyclerAdapter;
import com.tellalin.nonferrousmetals.adapter.businesscard.ManufacturerBannerAdapter;
import com.tellalin.nonferrousmetals.adapter.economic.EconomicDataRecyclerAdapter;
import com.tellalin.nonferrousmetals.adapter.offer.HomeOfferRecyclerAdapter;
import com.tellalin.nonferrousmetals.bus.MinaSwitchFragmentBus;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.BaseBean;
import com.tellalin.nonferrousmetals.entity.advertisement.AdvertisementBean;
import com.tellalin.nonferrousmetals.entity.advertisement.AdvertisementListBean;
import com.tellalin.nonferrousmetals.entity.advertisement.NoticeBean;
import com.tellalin.nonferrousmetals.entity.advertisement.NoticeListBean;
import com.tellalin.nonferrousmetals.entity.businesscard.BusinessCardBean;
import com.tellalin.nonferrousmetals.entity.businesscard.CardDetailBean;
import com.tellalin.nonferrousmetals.entity.businesscard.PowerfulEnterpriseListBean;
import com.tellalin.nonferrousmetals.entity.economic.EconomicDataBean;
import com.tellalin.nonferrousmetals.entity.economic.EconomicDataBeanList;
import com.tellalin.nonferrousmetals.entity.offer.LikeOfferBean;
import com.tellalin.nonferrousmetals.entity.offer.OfferBean;
import com.tellalin.nonferrousmetals.ui.activity.aluminum.AluminumOfferDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.businesscard.BusinessCardListActivity;
import com.tellalin.nonferrousmetals.ui.activity.businesscard.ManufactorListActivity;
import com.tellalin.nonferrousmetals.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.businesscard.PowerfulEnterpriseActivity;
import com.tellalin.nonferrousmetals.ui.activity.copper.CopperOfferDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.information.InformationListActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.CustomerServiceActivity;
import com.tellalin.nonferrousmetals.utlis.AdClickUitls;
import com.tellalin.nonferrousmetals.utlis.CheckLoginDialog;
import com.tellalin.nonferrousmetals.utlis.SetViewPermissionDialogUtils;
import com.tellalin.nonferrousmetals.utlis.SharedPreferencesHelper;
import com.tellalin.nonferrousmetals.video.activity.VideoInformationActivity;
import com.tellalin.nonferrousmetals.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @ describe  首页
 */
public class HomePageFragment extends BaseFragment {


    /**
     * Shared by every list request: a missing network or a failed request ends the refresh as
     * failed. Only the economic-data success and setListBusinessCard end it as successful, so the
     * first callback to call finishRefresh decides how the indicator stops.
     */
    @BindView(R.id.id_smart_refresh_layout_home_page)
    SmartRefreshLayout mSmartRefreshLayoutHomePage;
    /**
     * Receives the notice titles joined into one line by setNoticeList.
     */
    @BindView(R.id.id_tv_news_express_news)
    TextView mTvNewsExpressNews;
    @BindView(R.id.id_ll_news_express_news)
    LinearLayout mLlNewsExpressNews;

    @BindView(R.id.id_recycler_view_aluminum_offer)
    RecyclerView mRecyclerViewAluminumOffer;
    @BindView(R.id.id_recycler_view_copper_offer)
    RecyclerView mRecyclerViewCopperOffer;
    /**
     * Hidden either by the saved close flag in homePageAdvertisement, by the close dialog in
     * switchVersionView, or by an empty or failed ad list.
     */
    @BindView(R.id.id_banner_view_home_page)
    BannerView mBannerViewHomePage;
    @BindView(R.id.id_recycler_view_economic_data)
    RecyclerView mRecyclerViewEconomicData;
    @BindView(R.id.id_ll_economic_data)
    LinearLayout mLlEconomicData;
    /**
     * Two-column grid of pinned and recommended cards, backed by businessCardBeanList.
     */
    @BindView(R.id.id_recycler_view_home_business_car)
    RecyclerView mRecyclerViewHomeBusinessCard;
    @BindView(R.id.id_ll_home_business_car)
    LinearLayout mLlHomeBusinessCard;
    @BindView(R.id.id_ll_home_aluminum_offer)
    LinearLayout mLlHomeAluminumOffer;
    @BindView(R.id.id_ll_home_copper_offer)
    LinearLayout mLlHomeCopperOffer;
    /**
     * Row that opens the video list; switchVersionView shows or hides it from the config's video
     * switch.
     */
    @BindView(R.id.id_ll_video)
    LinearLayout mLlVideo;

    /**
     * Created by setHomeBusinessCardRecyclerAdapter and bound to businessCardBeanList as it stands
     * at that moment.
     */
    private HomeBusinessCardRecyclerAdapter homeBusinessCardRecyclerAdapter;

    /**
     * Filled only by the pinned-card response and the recommend response, and never shown
     * directly: setListBusinessCard copies both into businessCardBeanList, pinned cards first.
     */
    List<BusinessCardBean> businessCardBeansTopManufactor = new ArrayList<>();
    List<BusinessCardBean> businessCardBeansRecommend = new ArrayList<>();
    /**
     * The list the card adapter shows; it is only rebuilt by setListBusinessCard.
     */
    private List<BusinessCardBean> businessCardBeanList = new ArrayList<>();
    /**
     * Held by economicDataRecyclerAdapter as its data, so responses refill it with clear and
     * addAll instead of assigning a new list.
     */
    private List<EconomicDataBean> economicDataBeanList = new ArrayList<>();
    private EconomicDataRecyclerAdapter economicDataRecyclerAdapter;

    /**
     * Both price sections use the same adapter class, each bound to its own list below.
     */
    private HomeOfferRecyclerAdapter aluminumOfferRecyclerAdapter;
    private HomeOfferRecyclerAdapter copperOfferRecyclerAdapter;

    /**
     * Picture URLs built from content in the same order, so a banner position is also an index
     * into content.
     */
    ArrayList<String> imageList;
    /**
     * Last ad list received with code "000"; onBannerItemClick reads the clicked ad from it by
     * position.
     */
    private List<AdvertisementBean> content;
    /**
     * Preference keys for the banner's closed flag and close time. homePageAdvertisement assigns
     * them, and the close dialog in switchVersionView writes under them, so they are null until
     * homePageAdvertisement has got past its config check.
     */
    private String keyPosition;
    private String keyTime;


    /**
     * Each list is held by its price adapter, and the detail methods index into it with the
     * clicked position.
     */
    private List<OfferBean> aluminumOfferList = new ArrayList<>();
    private List<OfferBean> copperOfferList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_home_page;
    }

    @Override
    protected void initBundle() {
    }

    /**
     * Sets a layout manager on all four RecyclerViews. Adapters are attached later by the
     * set...RecyclerAdapter methods.
     */
    @Override
    protected void initView() {
        // 铝动价设置

        WrapContentLinearLayoutManager linearLayoutManagerAluminumOffer = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManagerAluminumOffer.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewAluminumOffer.setLayoutManager(linearLayoutManagerAluminumOffer);

        // 铜行情设置

        WrapContentLinearLayoutManager linearLayoutManagerCopperOffer = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManagerCopperOffer.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewCopperOffer.setLayoutManager(linearLayoutManagerCopperOffer);

        // 设置名片管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        // The grid places the business cards two per row.
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewHomeBusinessCard.setLayoutManager(gridLayoutManager);

        // 设置经济参考经理器

        WrapContentLinearLayoutManager linearLayoutManagerEconomicData = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManagerEconomicData.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewEconomicData.setLayoutManager(linearLayoutManagerEconomicData);

        // 基础版 专业版展示

        try {
            // Any exception thrown while reading the system config here is printed and dropped, so
            // the view setup still finishes.
            switchVersionView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cached system config to show or hide the video row, and installs the banner's
     * close handler. Without a config it returns before either step, which leaves the banner with
     * no close handler.
     */
    private void switchVersionView() {
        // The config may not be loaded yet; each later getConfigSystem() call depends on this
        // check.
        if (JGApplication.getConfigSystem() == null) {
            return;
        }
        // 视频
        if (JGApplication.getConfigSystem().getData().getVideoModule()) {
            mLlVideo.setVisibility(View.VISIBLE);
        } else {
            mLlVideo.setVisibility(View.GONE);
        }

        // Closing the banner asks for confirmation first. Only the confirm button records the
        // close; cancel just dismisses the dialog.
        mBannerViewHomePage.setOnCloseClickListener(view -> {
            GeneralDialog dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            dialog.setContentTxt("是否关闭广告。");
            dialog.setYesTxt("确定");
            dialog.setCureTxt("取消");
            dialog.setOnSureButtonClickListener(sureDialog -> {
                sureDialog.dismiss();
                // Saving the flag and the current time lets homePageAdvertisement keep the banner
                // hidden on later loads until the block period has passed.
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                mBannerViewHomePage.setVisibility(View.GONE);
            });
            dialog.setOnCureButtonClickListener(Dialog::dismiss);
            dialog.show();
        });

    }

    /**
     * Attaches every adapter to its empty list before any request starts, so the responses below
     * normally find the adapters already set. The notice and banner requests run here only, not on
     * refresh.
     */
    @Override
    protected void initData() {
        // 公告列表
        setNoticeList();
        // 首页广告
        homePageAdvertisement();
        // 设置经济行情
        setEconomicDataRecyclerAdapter();
        // 设置名片
        setHomeBusinessCardRecyclerAdapter();
        // 设置铝动价

        setOfferAluminumRecyclerAdapter();
        // 设置铜行情
        setOfferCopperRecyclerAdapter();

        // The same batch of requests the refresh listener in initListener runs.
        loadData();


    }

    /**
     * Starts four independent requests, and the card step sends two, so five callbacks can arrive
     * in any order. With no network, each of the four steps shows its own toast and ends the
     * refresh as failed.
     */
    private void loadData() {
        // 经济参考数据
        getEconomicData();
        // 获取名片数据
        getBusinessCardList();

        // 铝动价
        getAluminumOfferList();
        // 铜行情
        getCopperOfferList();
    }

    /**
     * Requests the economic data and shows its section only when the list is non-empty. On a
     * request error the section is hidden and the refresh ends as failed. A response whose code is
     * not "000" changes nothing, so the refresh is left for another callback to end.
     */
    private void getEconomicData() {
        HashMap<String, String> map = new HashMap<>();
        // Asks for the first page (page 0) with four rows.
        map.put("size", "4");
        map.put("page", "0");
        // With no network, the method shows a toast, ends a running refresh as failed and returns
        // before any request.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSmartRefreshLayoutHomePage.finishRefresh(false);
            return;
        }
        // The Authorization header is added only when an access token is stored; otherwise the
        // request goes out without it.
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        String url = InterfaceUrl.getInterfaceUrl("/futures/getList");
        getBuilder.url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        mLlEconomicData.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("财经数据" + response);
                        // fastjson maps the body onto the bean. Only code "000" is handled; any
                        // other code leaves the list and the view as they were.
                        EconomicDataBeanList economicDataListBean = JSON.parseObject(response, EconomicDataBeanList.class);
                        if ("000".equals(economicDataListBean.getCode())) {
                            List<EconomicDataBean> list = economicDataListBean.getData().getContent();
                            // Rebuilds the adapter if it is missing, so notifyDataSetChanged below
                            // has an adapter to call.
                            if (economicDataRecyclerAdapter == null) {
                                setEconomicDataRecyclerAdapter();
                            }
                            // Refilled in place because the adapter holds this same list object.
                            economicDataBeanList.clear();
                            economicDataBeanList.addAll(list);
                            economicDataRecyclerAdapter.notifyDataSetChanged();
                            // This is one of the two places that end a refresh as successful.
                            mSmartRefreshLayoutHomePage.finishRefresh(true);
                            if (list.size() > 0) {
                                mLlEconomicData.setVisibility(View.VISIBLE);
                            } else {
                                mLlEconomicData.setVisibility(View.GONE);
                            }

                        }
                    }
                });
    }

    /**
     * Loads the aluminum price list. A success only refills the list and toggles the section. It
     * never ends the refresh, so after a refresh the indicator is stopped by another callback or
     * by this method's error path.
     */
    private void getAluminumOfferList() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSmartRefreshLayoutHomePage.finishRefresh(false);
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        String url = InterfaceUrl.getInterfaceUrl("/price/getNewPriceList");
        getBuilder.url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("铝报价列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("铝报价列表" + response);
                        LikeOfferBean offerBean = JSON.parseObject(response, LikeOfferBean.class);
                        if ("000".equals(offerBean.getCode())) {
                            // getData() returns the list of offers directly, not a paged wrapper.
                            List<OfferBean> list = offerBean.getData();
                            if (aluminumOfferRecyclerAdapter == null) {
                                setOfferAluminumRecyclerAdapter();
                            }
                            aluminumOfferList.clear();
                            aluminumOfferList.addAll(list);
                            aluminumOfferRecyclerAdapter.notifyDataSetChanged();
                            // With zero offers the whole aluminum block is hidden instead of
                            // showing an empty list.
                            if (aluminumOfferList.size() > 0) {
                                mLlHomeAluminumOffer.setVisibility(View.VISIBLE);
                            } else {
                                mLlHomeAluminumOffer.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Works like getAluminumOfferList but against the copper endpoint, copperOfferList and the
     * copper section.
     */
    private void getCopperOfferList() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSmartRefreshLayoutHomePage.finishRefresh(false);
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        String url = InterfaceUrl.getInterfaceUrl("/Copperprice/getNewPriceList");
        getBuilder.url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("铜报价列表" + e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("铜报价列表" + response);
                        LikeOfferBean offerBean = JSON.parseObject(response, LikeOfferBean.class);
                        if ("000".equals(offerBean.getCode())) {
                            List<OfferBean> list = offerBean.getData();
                            if (copperOfferRecyclerAdapter == null) {
                                setOfferCopperRecyclerAdapter();
                            }
                            copperOfferList.clear();
                            copperOfferList.addAll(list);
                            copperOfferRecyclerAdapter.notifyDataSetChanged();
                            // Empty result hides the copper block; one or more offers show it.
                            if (copperOfferList.size() > 0) {
                                mLlHomeCopperOffer.setVisibility(View.VISIBLE);
                            } else {
                                mLlHomeCopperOffer.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Fires two requests back to back, one for recommended cards and one for pinned cards. Each
     * success updates its own list and then calls setListBusinessCard, so the grid is rebuilt once
     * per response and shows whatever has arrived so far. An error from either request hides the
     * whole card section.
     */
    private void getBusinessCardList() {
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSmartRefreshLayoutHomePage.finishRefresh(false);
            return;
        }

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        String url = InterfaceUrl.getInterfaceUrl("/card/getRecommendList");
        getBuilder.url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        mLlHomeBusinessCard.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i("实力企业" + response);
                        PowerfulEnterpriseListBean manufactorListBean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                        if ("000".equals(manufactorListBean.getCode())) {
                            List<BusinessCardBean> list = manufactorListBean.getData();
                            // Only the recommend half is replaced here, so a pinned list loaded
                            // earlier stays in the grid.
                            businessCardBeansRecommend.clear();
                            businessCardBeansRecommend.addAll(list);
                            setListBusinessCard();
                        }
                    }
                });
        // 置顶
        GetBuilder getBuilder2 = OkHttpUtils.get();
        // The pinned-card request builds its own GetBuilder with the same optional header as the
        // first request.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder2.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        String url2 = InterfaceUrl.getInterfaceUrl("/card/getTopManufactor");
        getBuilder2.url(url2)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        mLlHomeBusinessCard.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i("置顶实力企业" + response);
                        PowerfulEnterpriseListBean manufactorListBean = JSON.parseObject(response, PowerfulEnterpriseListBean.class);
                        if ("000".equals(manufactorListBean.getCode())) {
                            List<BusinessCardBean> list = manufactorListBean.getData();
                            businessCardBeansTopManufactor.clear();
                            businessCardBeansTopManufactor.addAll(list);
                            setListBusinessCard();
                        }
                    }
                });
    }

    /**
     * Rebuilds the displayed list from both source lists. Pinned cards come first: with 2 pinned
     * and 4 recommended cards, positions 0 and 1 are pinned and 2 to 5 are recommended. The result
     * is the same whichever response arrived last. It also ends the refresh as successful and
     * hides the section when the merged list is empty.
     */
    private void setListBusinessCard() {
        if (homeBusinessCardRecyclerAdapter == null) {
            setHomeBusinessCardRecyclerAdapter();
        }
        businessCardBeanList.clear();
        // Pinned cards are added before recommended ones, which fixes the click positions used by
        // getBusinessCardDetails.
        businessCardBeanList.addAll(businessCardBeansTopManufactor);
        businessCardBeanList.addAll(businessCardBeansRecommend);
        homeBusinessCardRecyclerAdapter.notifyDataSetChanged();
        // Each of the two card responses reaches this line, so a card response ends the refresh as
        // successful.
        mSmartRefreshLayoutHomePage.finishRefresh(true);
        if (businessCardBeanList.size() == 0) {
            mLlHomeBusinessCard.setVisibility(View.GONE);
        } else {
            mLlHomeBusinessCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the notices for position "7" and writes their titles into the single news line. Unlike
     * the list requests, neither the no-network path nor an error touches the refresh layout.
     */
    private void setNoticeList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("annPosition", "7");
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This method is not part of loadData, so there is no refresh to end here.
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        String url = InterfaceUrl.getInterfaceUrl("/ann/getList");
        getBuilder.url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("公告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("公告列表" + response);
                        NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                        if ("000".equals(noticeListBean.getCode())) {
                            List<NoticeBean> list = noticeListBean.getData().getContent();
                            if (list != null && list.size() > 0) {
                                // Each title is followed by a space. For titles "A" and "B" the
                                // text becomes "A B ", trailing space included.
                                StringBuilder builder = new StringBuilder();
                                for (NoticeBean noticeBean : list) {
                                    builder.append(noticeBean.getTitle());
                                    builder.append(" ");
                                }
                                mTvNewsExpressNews.setText(builder.toString());
                                // Selecting the TextView is what lets Android run a
                                // marquee-ellipsized line. The scrolling therefore depends on the
                                // layout's ellipsize setting.
                                mTvNewsExpressNews.setSelected(true);
                            } else {
                                // With no notices, a fixed welcome text is shown and the row is
                                // made visible. The non-empty branch leaves the row's visibility
                                // as it is.
                                mTvNewsExpressNews.setText("欢迎使用废纸圈");
                                mLlNewsExpressNews.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }


    /**
     * Decides whether the banner may show, then requests the ads for position "7". If the user
     * closed the banner and the block period has not passed, it hides the banner and sends no
     * request. Otherwise the ad response alone decides whether the banner is visible.
     */
    private void homePageAdvertisement() {
        if (JGApplication.getConfigSystem() == null) {
            return;
        }
        // The config's ad-block switch decides whether the banner shows a close button at all.
        if (JGApplication.getConfigSystem().getData().getAdBlockSwitch()) {
            mBannerViewHomePage.seClosetVisibility(View.VISIBLE);
        } else {
            mBannerViewHomePage.seClosetVisibility(View.GONE);
        }

        // Fixed keys for this banner position; the close handler in switchVersionView saves under
        // the same keys.
        keyPosition = "7Position";
        keyTime = "7Time";
        boolean bannerClosed = SharedPreferencesHelper.getBannerView(keyPosition);
        if (bannerClosed) {
            long timeBannerViewTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
            // Milliseconds since the close, turned into days as a float. For example, 259,200,000
            // ms / 1000 / 60 / 60 / 24 = 3.0 days.
            float daysSinceClosed = (System.currentTimeMillis() - timeBannerViewTime) / 1000f / 60f / 60f / 24f;
            if (JGApplication.getConfigSystem() == null) {
                return;
            }
            int adBlockDays = JGApplication.getConfigSystem().getData().getAdBlockDays();
            // A block-days value of 0 falls back to 3. The comparison is strict, so at exactly 3.0
            // days the banner stays hidden, and at 3.5 days the flag is cleared and the ads are
            // fetched again. With a value of 5, a close 4 days ago still hides it.
            if (daysSinceClosed > (adBlockDays == 0 ? 3 : adBlockDays)) {
                // 更新
                SharedPreferencesHelper.saveBannerView(keyPosition, false);
            } else {
                // Still inside the block period: the banner is hidden and the method returns
                // before any network check or request.
                mBannerViewHomePage.setVisibility(View.GONE);
                return;
            }
        } else {
            // Not closed before, so the banner is shown now and the ad response may hide it again.
            mBannerViewHomePage.setVisibility(View.VISIBLE);
        }

        // Position "7", first page (page 0), up to ten ads.
        HashMap<String, String> map = new HashMap<>();
        map.put("position", "7");
        map.put("size", "10");
        map.put("page", "0");
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        String url = InterfaceUrl.getInterfaceUrl("/ad/getList");
        getBuilder.url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("首页广告" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("首页广告" + response);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        // A non-"000" code leaves content and the banner visibility as they are.
                        if (!"000".equals(advertisementListBean.getCode())) {
                            return;
                        }
                        // Replaces the shared ad list that banner clicks read from.
                        content = advertisementListBean.getData().getContent();

                        if (content != null && content.size() > 0) {
                            setHomePageAdvertisement();
                            mBannerViewHomePage.setVisibility(View.VISIBLE);
                        } else {
                            mBannerViewHomePage.setVisibility(View.GONE);
                        }

                    }
                });

    }

    /**
     * Rebuilds the URL list from content, one picture per ad in the same order, and hands it to
     * the banner.
     */
    private void setHomePageAdvertisement() {

        imageList = new ArrayList<>();

        for (AdvertisementBean bean : content) {
            imageList.add(bean.getPic());
        }
        setBannerAdapter(imageList);
    }

    /**
     * Gives the banner a new adapter and click handler for these URLs. Any exception while doing
     * so is printed and the old banner state remains.
     */
    private void setBannerAdapter(ArrayList<String> imgUrls) {
        try {
            ManufacturerBannerAdapter manufacturerBannerAdapter = new ManufacturerBannerAdapter(mActivity, imgUrls.toArray());
            // Sets the banner's scroll duration to 3 × 1000 = 3000 ms.
            mBannerViewHomePage.setScrollDuration(3 * 1000);
            mBannerViewHomePage.setAdapter(manufacturerBannerAdapter);
            mBannerViewHomePage.setOnItemClickListener((view, position) -> onBannerItemClick(position));
            // Auto-play starts only with two or more pictures; a single ad stays still.
            if (imgUrls.size() > 1) {
                mBannerViewHomePage.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores a repeated click, then hands the ad at this position to AdClickUitls, which decides
     * what the click opens.
     */
    private void onBannerItemClick(int position) {
        //防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The position indexes content, which lines up with imageList because both were built in
        // the same order.
        AdvertisementBean bean = content.get(position);

        AdClickUitls.AdvertisementBean(mActivity, bean);

    }

    // 经济参数
    private void setEconomicDataRecyclerAdapter() {
        // The field starts non-null, so this check passes and each call gives the new adapter a
        // fresh empty list. getEconomicData then refills that list in place.
        if (economicDataBeanList != null) {
            economicDataBeanList = new ArrayList<>();
        }
        economicDataRecyclerAdapter = new EconomicDataRecyclerAdapter(mActivity, economicDataBeanList);
        mRecyclerViewEconomicData.setAdapter(economicDataRecyclerAdapter);

    }

    // 名片
    private void setHomeBusinessCardRecyclerAdapter() {
        // As with the economic list: each call swaps in a new empty list that the new adapter
        // holds, and setListBusinessCard refills it in place.
        if (businessCardBeanList != null) {
            businessCardBeanList = new ArrayList<>();
        }
        homeBusinessCardRecyclerAdapter = new HomeBusinessCardRecyclerAdapter(mActivity, businessCardBeanList);
        mRecyclerViewHomeBusinessCard.setAdapter(homeBusinessCardRecyclerAdapter);
        // A card click only checks for a repeated click; it does not check login as the price
        // lists do.
        homeBusinessCardRecyclerAdapter.setOnItemClickListener((view, position) -> {
            //防止重复点击
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getBusinessCardDetails(position);
        });

    }

    /**
     * Looks up the clicked card's userId and requests that manufacturer's detail. Only a "000"
     * response opens ManufacturerDetailsActivity, with the whole parsed bean passed as a
     * Serializable extra; errors and other codes only log.
     */
    private void getBusinessCardDetails(int position) {
        // The position indexes the merged list, so pinned cards come first here too.
        String userId = businessCardBeanList.get(position).getUserId();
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
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        String url = InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail");
        getBuilder.url(url)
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
                        // Any other code gives no feedback on screen; the response is only logged
                        // above.
                        if ("000".equals(cardDetailBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(mActivity, ManufacturerDetailsActivity.class, bundle);
                        }
                    }
                });
    }


    // 铝动价
    private void setOfferAluminumRecyclerAdapter() {
        // Each item click must pass the login check and then the repeated-click check before the
        // detail request is sent.
        aluminumOfferRecyclerAdapter = new HomeOfferRecyclerAdapter(mActivity, aluminumOfferList);
        mRecyclerViewAluminumOffer.setAdapter(aluminumOfferRecyclerAdapter);
        aluminumOfferRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // 判断是否登录了 没登录就 登陆注册
            boolean isLogin = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。");
            // againJudgeLogin returns false when the user is not logged in, and the click stops
            // there.
            if (!isLogin) {
                return; // 再次检查是否登录了
            }
            // The repeated-click check comes after the login check, so a click that fails login
            // never reaches it.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

            getOfferAluminumDetails(position);
        });

    }

    // 铜行情
    private void setOfferCopperRecyclerAdapter() {
        copperOfferRecyclerAdapter = new HomeOfferRecyclerAdapter(mActivity, copperOfferList);
        mRecyclerViewCopperOffer.setAdapter(copperOfferRecyclerAdapter);
        copperOfferRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // 判断是否登录了 没登录就 登陆注册
            boolean isLogin = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再查看信息。");
            if (!isLogin) {
                return;        // 再次检查是否登录了
            }

            //防止重复点击
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

            getOfferCopperDetails(position);
        });

    }

    /**
     * Requests the detail for the clicked aluminum offer by id. On "000" it opens
     * AluminumOfferDetailsActivity with the returned data as the page URL. Any other code goes to
     * the offer permission dialog.
     */
    private void getOfferAluminumDetails(int position) {

        // offerBean is taken at click time; the detail page gets its id and share texts, and the
        // permission dialog receives it when the detail request does not return "000".
        OfferBean offerBean = aluminumOfferList.get(position);
        // Joining with "" turns the id into the string sent as priceId.
        String id = offerBean.getId() + "";

        HashMap<String, String> map = new HashMap<>();
        map.put("priceId", id);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        String url = InterfaceUrl.getInterfaceUrl("/price/getDetail");
        getBuilder.url(url)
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
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // The share fields are joined with "", so a null value reaches the
                        // activity as the text "null".
                        if ("000".equals(baseBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", baseBean.getData());
                            bundle.putString("detailsId", offerBean.getId() + "");
                            bundle.putString("shareDesc", offerBean.getShareContent() + "");
                            bundle.putString("shareTitle", offerBean.getShareTitle() + "");
                            bundle.putString("shareUrl", offerBean.getShareUrl() + "");
                            UiManager.startActivity(mActivity, AluminumOfferDetailsActivity.class, bundle);
                        } else {
                            // The dialog utility receives the whole response, including its code.
                            new SetViewPermissionDialogUtils(mActivity).setOfferViewPermissionDialog(baseBean, offerBean);
                        }
                    }
                });
    }

    /**
     * Same flow as getOfferAluminumDetails against the copper detail endpoint. It opens
     * CopperOfferDetailsActivity, or the copper permission dialog when the code is not "000".
     */
    private void getOfferCopperDetails(int position) {

        OfferBean offerBean = copperOfferList.get(position);

        String id = offerBean.getId() + "";

        HashMap<String, String> map = new HashMap<>();
        map.put("priceId", id);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        String url = InterfaceUrl.getInterfaceUrl("/Copperprice/getDetail");
        getBuilder.url(url)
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
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", baseBean.getData());
                            bundle.putString("detailsId", offerBean.getId() + "");
                            bundle.putString("shareDesc", offerBean.getShareContent() + "");
                            bundle.putString("shareTitle", offerBean.getShareTitle() + "");
                            bundle.putString("shareUrl", offerBean.getShareUrl() + "");
                            UiManager.startActivity(mActivity, CopperOfferDetailsActivity.class, bundle);
                        } else {
                            // Non-"000" copper responses use the copper variant of the permission
                            // dialog.
                            new SetViewPermissionDialogUtils(mActivity).setCopperOfferViewPermissionDialog(baseBean, offerBean);
                        }
                    }
                });
    }

    /**
     * A pull down reruns loadData; the notice and banner are not reloaded.
     */
    @Override
    protected void initListener() {

        mSmartRefreshLayoutHomePage.setOnRefreshListener(refreshLayout -> loadData());
        // Loading more is turned off, so the layout only has the refresh gesture.
        mSmartRefreshLayoutHomePage.setEnableLoadMore(false);
    }

    /**
     * ButterKnife routes all of these views to one handler, which switches on the view id.
     */
    @OnClick({R.id.id_ll_news_information, R.id.id_btn_foundry, R.id.id_btn_freight_yard, R.id.id_btn_equipment_factory, R.id.id_ll_news_circle, R.id.id_ll_customer_service,
            R.id.id_ll_news_business_card, R.id.id_ll_more_business_card, R.id.id_ll_more_aluminum_offer, R.id.id_btn_aluminium_offer, R.id.id_ll_more_copper_offer, R.id.id_btn_copper_offer, R.id.id_ll_video})
    public void onClick(View view) {

        switch (view.getId()) {
            // Video row: opens the video list directly.
            case R.id.id_ll_video:
                UiManager.startActivity(mActivity, VideoInformationActivity.class);

                break;
            case R.id.id_btn_aluminium_offer:
            case R.id.id_ll_more_aluminum_offer:
                // Both aluminum entries post the same tab-switch event with index 7 instead of
                // opening an activity; the receiver of the event does the switching.
                EventBus.getDefault().post(new MinaSwitchFragmentBus(7));
                break;
            case R.id.id_btn_copper_offer:
            case R.id.id_ll_more_copper_offer:
                // Both copper entries post the same tab-switch event with index 8.
                EventBus.getDefault().post(new MinaSwitchFragmentBus(8));
                break;
            case R.id.id_ll_more_business_card:
                // 更多
                UiManager.startActivity(mActivity, PowerfulEnterpriseActivity.class);

                break;
            // The three category buttons open the same list activity, each with its own
            // classification id and name: "2" for this button, "1" and "3" for the two below.
            case R.id.id_btn_foundry:
                // 铸造厂企业
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "2")
                        .putExtra("manufacturerClassificationName", "铸造厂"));
                break;
            case R.id.id_btn_freight_yard:
                // 货场企业
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "1")
                        .putExtra("manufacturerClassificationName", "货场"));
                break;
            case R.id.id_btn_equipment_factory:
                // 设备厂企业
                startActivity(new Intent(mActivity, ManufactorListActivity.class)
                        .putExtra("manufacturerClassificationId", "3")
                        .putExtra("manufacturerClassificationName", "设备"));
                break;
            // Posts the tab-switch event with index 5.
            case R.id.id_ll_news_circle:
                // 圈子
                EventBus.getDefault().post(new MinaSwitchFragmentBus(5));
                break;
            case R.id.id_ll_news_business_card:
                // 名片
                UiManager.startActivity(mActivity, BusinessCardListActivity.class);
                break;
            case R.id.id_ll_news_information:
                // 资讯
                UiManager.startActivity(mActivity, InformationListActivity.class);
                break;
            // Only the customer-service row guards against repeated clicks among these entries.
            case R.id.id_ll_customer_service:
                //防止重复点击
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // 在线客服
                UiManager.startActivity(mActivity, CustomerServiceActivity.class);
                break;
        }
    }
}
