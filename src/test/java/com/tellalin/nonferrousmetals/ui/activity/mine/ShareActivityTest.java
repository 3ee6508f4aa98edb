/*
 * Drives the share screen under Robolectric against the shared stub server, with the WeChat API
 * swapped for a dynamic proxy. setUp loads the system config from the stub server and installs the
 * proxy, and share opens the screen and taps a target. It then waits for the server's share record
 * and hands back the last request the proxy captured. The tests check three things: what reaches
 * WeChat, the order of title and description for each module, and what happens when the proxy
 * reports WeChat as absent. Static state on JGApplication and WXCallBack is shared by all tests,
 * so it is cleared before each one and restored after it.
 */
package com.tellalin.nonferrousmetals.ui.activity.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.ConfigSystem;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.businesscard.ManufacturerDetailsActivityTest;
import com.tellalin.nonferrousmetals.wxapi.WXCallBack;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The share screen, with the WeChat SDK's IWXAPI replaced by one that records what is sent. */
@RunWith(AndroidJUnit4.class)
public class ShareActivityTest {
    /**
     * One stub server shared by all tests; setUp resets its stored data so counts and stored
     * records start from zero.
     */
    private final StubServer server = StubServerRule.ensureStarted();
    /**
     * Every request passed to sendReq is appended in call order; share returns the last one, or
     * null when nothing was sent.
     */
    private final List<SendMessageToWX.Req> sent = new ArrayList<>();
    /**
     * The proxy returns this value from every IWXAPI method whose return type is boolean, so
     * setting it to false makes every such query answer false.
     */
    private boolean weChatInstalled = true;
    private ShareActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears the static user and module type, because a value left by an earlier test would
        // change which text the screen picks.
        server.reset();
        JGApplication.setUserTypeBean(null);
        WXCallBack.moduleType = null;
        // the system config as the splash screen loads it
        String config = new OkHttpClient().newCall(new Request.Builder()
                .url(InterfaceUrl.getInterfaceUrl("/config/system/get")).build()).execute().body().string();
        // Stored where ShareActivity reads it; the test without extras expects this config's
        // title, description and link.
        JGApplication.setConfigSystem(JSON.parseObject(config, ConfigSystem.class));
        // The proxy routes every IWXAPI call through the lambda, so no real WeChat SDK call is
        // made.
        JGApplication.WX_API = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    // Only sendReq is recorded, and its single argument is cast to the request
                    // type the tests inspect.
                    if (method.getName().equals("sendReq")) {
                        sent.add((SendMessageToWX.Req) args[0]);
                    }
                    // Boolean methods answer weChatInstalled and every other method gets null.
                    return method.getReturnType() == boolean.class ? weChatInstalled : null;
                });
    }

    @After
    public void tearDown() {
        // Pending server answers run out first, and the proxy is then dropped so no later test
        // class sees it.
        StubServerRule.finishAnswers();
        JGApplication.WX_API = null;
    }

    /** Opens the screen, taps a target and waits for the share record; gives what went to WeChat. */
    private SendMessageToWX.Req share(Intent intent, int target) {
        activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // The count is taken before the tap, so the wait below needs a new record and is not
        // satisfied by one from an earlier share.
        int records = server.count("/Share/shareAfter");
        // Runs work already posted to the main looper, such as the QR drawing, before the tap.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(target).performClick();
        // Any target tap finishes the screen at once, before the share record is answered.
        assertTrue(activity.isFinishing());
        // The share record is sent asynchronously, so the looper is idled until the server has
        // counted one more.
        assertTrue(StubServerRule.idleUntil(() -> server.count("/Share/shareAfter") > records));
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void withoutExtrasTheConfigTextAndTheAppLinkAreSharedAndShownAsQrCode() throws Exception {
        // The exact link string the QR code and the webpage object must both carry, including the
        // empty name parameter.
        String url = "https://api.share-demo.example/share_api//appShare.html?name=";
        SendMessageToWX.Req req = share(new Intent(), R.id.share_wxcircle_tv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_zxing_ll).getVisibility());
        // The QR image is read back from the ImageView's BitmapDrawable and decoded with ZXing, so
        // the test checks the encoded text and not just the image.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.share_zxing_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the ARGB pixels row by row, with a stride equal to the width, into the array
        // RGBLuminanceSource expects.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // The circle-of-friends target maps to the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("有色金属报价", req.message.title);
        assertEquals("铜铝报价、供求信息、实力企业，一手掌握", req.message.description);
        assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // WXCallBack keeps the label of the chosen target in a static field.
        assertEquals("微信朋友圈", WXCallBack.shareTarget);
    }

    @Test
    public void weChatGetsTitleAndDescriptionInTheOrderTheCodeGives() throws Exception {
        // a manufacturer (module "13"): title, then description
        ManufacturerDetailsActivity card = Robolectric.buildActivity(ManufacturerDetailsActivity.class,
                ManufacturerDetailsActivityTest.cardIntent("u2001")).setup().get();
        card.findViewById(R.id.id_ll_manufacturer_share).performClick();
        // The intent the card screen started is passed on unchanged, so the extras come from
        // ManufacturerDetailsActivity itself.
        SendMessageToWX.Req req = share(shadowOf(card).getNextStartedActivity(), R.id.share_wx_tv);
        // With extras given, the QR block stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.share_zxing_ll).getVisibility());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("佛山南海华锐铝业有限公司", req.message.title);
        assertEquals("专业再生铝冶炼二十年，年产能十万吨。", req.message.description);
        // Because setUp reset the server, the first stored share is the one from this tap.
        JSONObject record = ((JSONArray) server.stored("shares")).getJSONObject(0);
        assertEquals("13", record.getString("moduleType"));
        assertEquals("card1", record.getString("detailsId"));

        // a circle post (module "5", as CircleFragment sets it): description, then title
        WXCallBack.moduleType = "5";
        req = share(new Intent().putExtra("shareTitle", "晒货圈").putExtra("shareDesc", "现货A00铝锭，佛山自提"),
                R.id.share_wx_tv);
        // For module "5", shareDesc becomes the title and shareTitle the description.
        assertEquals("现货A00铝锭，佛山自提", req.message.title);
        assertEquals("晒货圈", req.message.description);
    }

    @Test
    public void withoutWeChatNothingIsSentButTheShareIsRecorded() {
        // Every boolean IWXAPI method now returns false, so the screen treats WeChat as not
        // installed.
        weChatInstalled = false;
        share(new Intent(), R.id.share_wx_tv);
        // No request reaches sendReq, yet share has already confirmed that the server record was
        // written.
        assertTrue(sent.isEmpty());
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
