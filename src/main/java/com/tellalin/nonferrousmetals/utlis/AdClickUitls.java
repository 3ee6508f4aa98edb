package com.tellalin.nonferrousmetals.utlis;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.tellalin.nonferrousmetals.config.ClassificationModule;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.advertisement.AdvertisementBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * A tap on an advert: the click is reported to the server (POST /ad/addClickRecord) and an
 * advert of type ClassificationModule.OUT_LINK opens its url in the browser.
 */
public class AdClickUitls {

    public static void AdvertisementBean(Activity activity, AdvertisementBean bean) {
        if (bean == null) {
            return;
        }
        addClickRecord(bean.getId());
        if (bean.getType() == ClassificationModule.OUT_LINK && !TextUtils.isEmpty(bean.getUrl())) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
            } catch (ActivityNotFoundException e) {
                LogUtils.e("广告链接" + e.toString());
            }
        }
    }

    private static void addClickRecord(String adId) {
        Map<String, String> map = new HashMap<>();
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
