/*
 * Turns a tap on an advert into its action, and gives card lists a shared way to open a card's
 * details. The click record is sent first and not waited for; its result is only logged, and the
 * action goes ahead whatever it returns. openCard sends a GET to a given path with one query
 * parameter. On a "000" code it starts ManufacturerDetailsActivity with the returned
 * CardDetailBean. Every request adds the access token header only when a token is stored, so these
 * calls also work for guests.
 */
package com.tellalin.nonferrousmetals.utlis;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.tellalin.nonferrousmetals.config.ClassificationModule;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.advertisement.AdvertisementBean;
import com.tellalin.nonferrousmetals.entity.businesscard.CardDetailBean;
import com.tellalin.nonferrousmetals.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * A tap on an advert: the click is reported to the server (POST /ad/addClickRecord), then the advert
 * acts on its type (ClassificationModule): CALL opens the dialer with its phone, TURN_2_CARD opens the
 * card that /card/getAdDetail gives for it, OUT_LINK opens its url in the browser, BUSINESS_DETAILS
 * opens the advertiser's card (/card/getFabricantDetail) as a tap on a home business card does.
 */
public class AdClickUitls {

    public static void AdvertisementBean(Activity activity, AdvertisementBean bean) {
        // A null advert does nothing at all, not even the click record.
        if (bean == null) {
            return;
        }
        // Sent before the switch, so every tap is counted, even one whose type matches no case and
        // so has no further action.
        addClickRecord(bean.getId());
        switch (bean.getType()) {
            case ClassificationModule.CALL:
                // An advert without a phone gets DIALPhone's "no contact phone" toast instead of
                // the dialer.
                CallPhoneUtils.DIALPhone(activity, bean.getPhone());
                break;
            case ClassificationModule.TURN_2_CARD:
                // Looks the card up by the advert's own id, while BUSINESS_DETAILS below uses the
                // advertiser's userId.
                openCard(activity, "/card/getAdDetail", "adId", bean.getId());
                break;
            case ClassificationModule.OUT_LINK:
                // An empty url does nothing beyond the click record.
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
                    } catch (ActivityNotFoundException e) {
                        LogUtils.e("广告链接" + e.toString());
                    }
                }
                break;
            case ClassificationModule.BUSINESS_DETAILS:
                openCard(activity, "/card/getFabricantDetail", "userId", bean.getUserId());
                break;
        }
    }

    /**
     * Asks the path for a card and opens ManufacturerDetailsActivity with it (also a tap on a card of
     * the card lists: "/card/getFabricantDetail" with its "userId").
     */
    public static void openCard(Activity activity, String path, String name, String value) {
        // Offline, only a toast is shown; the click record in AdvertisementBean is sent without
        // this check.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            ToastUtil.showLong(activity, "网络不可用，请检查网络");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // A null value is sent as an empty string, for example an advert with no userId sends
        // userId as "".
        map.put(name, value == null ? "" : value);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl(path))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告名片" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告名片" + response);
                        CardDetailBean cardDetailBean = JSON.parseObject(response, CardDetailBean.class);
                        // Any other code, and any failed request, opens nothing and shows no
                        // message.
                        if ("000".equals(cardDetailBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cardDetailBean", cardDetailBean);
                            UiManager.startActivity(activity, ManufacturerDetailsActivity.class, bundle);
                        }
                    }
                });
    }

    private static void addClickRecord(String adId) {
        Map<String, String> map = new HashMap<>();
        // A null advert id is sent as an empty string.
        map.put("adId", adId == null ? "" : adId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/ad/addClickRecord"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告点击" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告点击" + response);
                    }
                });
    }
}
