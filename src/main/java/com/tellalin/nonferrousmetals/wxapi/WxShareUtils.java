/*
 * Builds a WeChat web-page message from a link, title, description and optional thumbnail, and
 * sends it to a chat or to Moments. The two public methods differ only in the scene they pass to
 * shareWeb. shareWeb takes the app-wide API from JGApplication when it is set, and thumbBytes
 * shrinks the thumbnail toward WeChat's size limit.
 */
package com.tellalin.nonferrousmetals.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;

import com.radish.framelibrary.utils.ToastUtil;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Sends a web page (link, title, description and thumbnail) to WeChat, either to a chat or to
 * Moments.
 */
public class WxShareUtils {
    private static final int THUMB_SIZE = 150;
    /**
     * WeChat refuses thumbnails above 32 KB.
     */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    public static void shareWXSceneSessionWeb(Activity activity, String appId, String url, String title, String description, Bitmap thumb) {
        shareWeb(activity, appId, url, title, description, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareWXSceneTimelineWeb(Activity activity, String appId, String url, String title, String description, Bitmap thumb) {
        shareWeb(activity, appId, url, title, description, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareWeb(Activity activity, String appId, String url, String title, String description, Bitmap thumb, int scene) {
        IWXAPI api = JGApplication.WX_API;
        if (api == null) {
            // Without an app-wide API, a new one is made and registered for appId on every call,
            // and it is not kept.
            api = WXAPIFactory.createWXAPI(activity, appId, true);
            api.registerApp(appId);
        }
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShort(activity, "您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.thumbData = thumbBytes(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time in milliseconds makes the transaction string differ from one share to the next.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private static byte[] thumbBytes(Bitmap bitmap) {
        // The bitmap is stretched to 150 by 150 pixels whatever its aspect ratio.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        int quality = 100;
        byte[] bytes;
        // Quality goes 100, 90 and so on down to 20. After compressing at 20 it drops to 10 and
        // the loop stops, so 20 is the lowest quality tried, and its bytes are returned even if
        // they are still above 32 KB.
        do {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, output);
            bytes = output.toByteArray();
            quality -= 10;
        } while (bytes.length > THUMB_MAX_BYTES && quality > 10);
        return bytes;
    }
}
