/*
 * Builds ManufacturerDetailsActivity from the same CardDetailBean the home page passes. The bean
 * is fetched straight from the stub server with OkHttp and parsed by fastjson, so the screen opens
 * without going through the home page. The tests cover the header fields, the circle tab that
 * lists only the owner's posts and opens one, and the introduction tab that swaps the pager for a
 * WebView. They also check that the fragments come back after recreate() and exercise the copy,
 * dial, share and back actions.
 */
package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import static android.os.Looper.getMainLooper;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest.laidOut;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.entity.businesscard.CardDetailBean;
import com.tellalin.nonferrousmetals.entity.circle.CircleDetailsBean;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.ShareActivity;
import com.tellalin.nonferrousmetals.ui.fragment.card.CardCircleFragment;
import com.tellalin.nonferrousmetals.ui.fragment.card.CardCommodityFragment;
import com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest;
import com.tellalin.nonferrousmetals.wxapi.WXCallBack;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A manufacturer's card, opened with what the home page gets from /card/getFabricantDetail. */
@RunWith(AndroidJUnit4.class)
public class ManufacturerDetailsActivityTest {
    private final StubServer server = StubServerRule.ensureStarted();
    private ManufacturerDetailsActivity activity;

    /** The intent a tap on the user's card on the home page starts this screen with. */
    public static Intent cardIntent(String userId) throws Exception {
        // A blocking call made on the test thread, reading the whole answer body as one string.
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(InterfaceUrl.getInterfaceUrl("/card/getFabricantDetail") + "?userId=" + userId).build())
                .execute().body().string();
        // The bean travels as a Serializable extra under "cardDetailBean", the key the screen is
        // built from.
        return new Intent().putExtra("cardDetailBean", JSON.parseObject(answer, CardDetailBean.class));
    }

    @Before
    public void openCard() throws Exception {
        server.reset();
        StubServerRule.forgetLastClick();
        // Every test starts with a screen for u2001; the recreate test also builds a second one of
        // its own.
        activity = Robolectric.buildActivity(ManufacturerDetailsActivity.class, cardIntent("u2001")).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** ButterKnife takes one click a main-loop turn. */
    private void click(int id) {
        shadowOf(getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private RecyclerView circles() {
        View page = page(activity, CardCircleFragment.class);
        // Null until the circle fragment is attached; otherwise the list is laid out so its view
        // holders exist.
        return page == null ? null : laidOut(page.findViewById(R.id.id_recycler_view_card_circle));
    }

    @After
    public void tearDown() {
        StubServerRule.finishAnswers();
    }

    @Test
    public void showsTheCardWithItsOwnersPostsAndIntroduction() {
        assertEquals("佛山南海华锐铝业有限公司", text(R.id.id_tv_corporate_name));
        assertEquals("王海", text(R.id.id_tv_member_name));
        assertEquals("13700000011", text(R.id.id_tv_telephone));
        assertEquals("佛山市", text(R.id.id_tv_address));
        assertEquals("铝锭、铝棒、再生铝", text(R.id.id_tv_main_products));

        // "圈子": only this user's posts; a tap opens the post
        TabLayout tabs = activity.findViewById(R.id.id_tab_classification);
        tabs.getTabAt(1).select();
        // The circle fragment and its rows arrive asynchronously, so both are polled for.
        assertTrue(StubServerRule.idleUntil(() -> circles() != null && circles().getAdapter().getItemCount() > 0));
        assertEquals("u2001", server.lastRequest("/circle/getList").params.get("userId"));
        // Exactly one post is expected for this user.
        assertEquals(1, circles().getAdapter().getItemCount());
        circles().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleDetailsActivity.class.getName(), post.getComponent().getClassName());
        // The post reaches the details screen as a serialized CircleDetailsBean.
        CircleDetailsBean bean = (CircleDetailsBean) post.getSerializableExtra("CircleDetailsBean");
        assertEquals("现货A00铝锭，佛山自提", bean.getData().getTitle());

        // "企业介绍": the web page replaces the pager
        tabs.getTabAt(2).select();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The pager is hidden, not merely covered by the WebView.
        assertEquals(View.GONE, activity.findViewById(R.id.id_view_pager).getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/share/card?userId=u2001"));
    }

    @Test
    public void thePagesComeBackWhenTheSystemRecreatesTheScreen() throws Exception {
        // A controller is needed because recreate() works on it. The activity field is then
        // pointed at the recreated instance, so page() and circles() search the new screen.
        ActivityController<ManufacturerDetailsActivity> card = Robolectric.buildActivity(
                ManufacturerDetailsActivity.class, cardIntent("u2001")).setup();
        activity = card.recreate().get();
        View products = page(activity, CardCommodityFragment.class);
        // The product count of 2 in the header shows the commodity fragment has its data again
        // after recreation.
        assertEquals("全部商品(2)", ((TextView) products.findViewById(R.id.id_tv_commodity_number)).getText().toString());
        // A nonzero height proves the fragment is laid out, not just attached.
        assertTrue(products.getHeight() > 0);
        ((TabLayout) activity.findViewById(R.id.id_tab_classification)).getTabAt(1).select();
        assertTrue(StubServerRule.idleUntil(() -> circles() != null && circles().getAdapter().getItemCount() == 1));
    }

    @Test
    public void copiesThePhoneCallsSharesAndGoesBack() {
        // This button copies the phone number to the clipboard and shows a toast.
        click(R.id.id_ll_manufacturer_we_chat);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13700000011", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is matched exactly, leading space included.
        assertEquals(" 已复制手机号", ShadowToast.getTextOfLatestToast());

        click(R.id.id_tv_telephone);
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000011", dial.getDataString());

        click(R.id.id_ll_manufacturer_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Share starts ShareActivity with the card's title, description and share type "1".
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("佛山南海华锐铝业有限公司", share.getStringExtra("shareTitle"));
        assertEquals("专业再生铝冶炼二十年，年产能十万吨。", share.getStringExtra("shareDesc"));
        assertEquals("1", share.getStringExtra("shareType"));
        // The share tap also sets static fields on WXCallBack, which are checked as exact strings.
        assertEquals("13", WXCallBack.moduleType);
        assertEquals("card1", WXCallBack.detailsId);

        click(R.id.title_left_imageview);
        assertTrue(activity.isFinishing());
    }
}
