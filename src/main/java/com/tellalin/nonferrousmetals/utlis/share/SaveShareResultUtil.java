/*
 * Posts one share record to /Share/shareAfter, asynchronously through OkHttpUtils. The values come
 * from WXCallBack's static fields, which share reads at the moment it runs, so the share flow must
 * set them before calling it.
 */
package com.tellalin.nonferrousmetals.utlis.share;

import android.app.Activity;

import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.wxapi.WXCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Tells the server that something was shared: the item (WXCallBack.detailsId), its module
 * (WXCallBack.moduleType) and the target (WXCallBack.shareTarget). The answer is only logged.
 */
public class SaveShareResultUtil {

    public static void share(Activity activity) {
        Map<String, String> map = new HashMap<>();
        // A null field is sent as an empty string, so all three keys are always present in the
        // form.
        map.put("detailsId", WXCallBack.detailsId == null ? "" : WXCallBack.detailsId);
        map.put("moduleType", WXCallBack.moduleType == null ? "" : WXCallBack.moduleType);
        map.put("shareTarget", WXCallBack.shareTarget == null ? "" : WXCallBack.shareTarget);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The header is added only when a token is stored; without one the request is still sent,
        // with no Authorization header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/Share/shareAfter"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("分享记录" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("分享记录" + response);
                    }
                });
    }
}
