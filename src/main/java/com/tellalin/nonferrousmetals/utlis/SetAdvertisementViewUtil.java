/*
 * Loads the adverts of one position and placement into a BannerView. loadSupplyDemandAdvertisement
 * sends the request, and its callback either hides the banner or hands the advert list to
 * setBanner. setBanner builds one image per advert in list order, so a tapped banner position
 * indexes straight back into the same list. The activity and the banner are kept as fields, so one
 * instance serves one banner.
 */
package com.tellalin.nonferrousmetals.utlis;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.tellalin.nonferrousmetals.adapter.businesscard.ManufacturerBannerAdapter;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.advertisement.AdvertisementBean;
import com.tellalin.nonferrousmetals.entity.advertisement.AdvertisementListBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Fills a BannerView with the adverts of one position (GET /ad/getList) and hides it when there
 * are none. A tap on an advert goes to AdClickUitls.
 */
public class SetAdvertisementViewUtil {
    private final Activity mActivity;
    private final BannerView mBannerView;
    /**
     * Sent as the request's "type" on every load.
     */
    private final int mPlacement;

    /**
     * @param module    the module showing the banner (5 = circle); the request names it through the
     *                  position given to loadSupplyDemandAdvertisement
     * @param placement the placement within the position, sent as the request's "type" as
     *                  CircleFragment sends it (the circle's list adverts are 1, its top banner 2);
     *                  not the advert's own type, which is its tap action (AdClickUitls)
     */
    public SetAdvertisementViewUtil(Activity activity, BannerView bannerView, int module, int placement) {
        this.mActivity = activity;
        this.mBannerView = bannerView;
        this.mPlacement = placement;
    }

    /**
     * position and size are passed through unchanged; page is always "0", so only the first page
     * is fetched. The call returns at once, and the banner changes later in a callback.
     */
    public void loadSupplyDemandAdvertisement(String position, String size) {
        Map<String, String> map = new HashMap<>();
        map.put("position", position);
        map.put("size", size);
        map.put("page", "0");
        map.put("type", String.valueOf(mPlacement));
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告" + e.toString());
                        mBannerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告" + response);
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        List<AdvertisementBean> content = null;
                        // Only code "000" with non-null data is read. Anything else leaves content
                        // null, and the banner is hidden below.
                        if (advertisementListBean != null && "000".equals(advertisementListBean.getCode())
                                && advertisementListBean.getData() != null) {
                            content = advertisementListBean.getData().getContent();
                        }
                        if (content == null || content.isEmpty()) {
                            mBannerView.setVisibility(View.GONE);
                            return;
                        }
                        // The banner is filled before it is made visible, so it never shows empty.
                        setBanner(content);
                        mBannerView.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void setBanner(List<AdvertisementBean> content) {
        ArrayList<String> imageList = new ArrayList<>();
        for (AdvertisementBean bean : content) {
            // One image per advert, in the same order, so banner position n is content.get(n).
            imageList.add(bean.getPic());
        }
        // The banner's close button is hidden here.
        mBannerView.seClosetVisibility(View.GONE);
        // 3 * 1000 = 3000 ms is passed as the scroll duration.
        mBannerView.setScrollDuration(3 * 1000);
        mBannerView.setAdapter(new ManufacturerBannerAdapter(mActivity, imageList.toArray()));
        mBannerView.setOnItemClickListener((view, position) -> {
            // A tap that follows the previous one too closely is dropped, so one advert does not
            // open twice.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            AdClickUitls.AdvertisementBean(mActivity, content.get(position));
        });
        // Auto-scrolling starts only when there are at least two images; a single advert stays
        // still.
        if (imageList.size() > 1) {
            mBannerView.start();
        }
    }
}
