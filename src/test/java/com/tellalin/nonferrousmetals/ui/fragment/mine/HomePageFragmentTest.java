/*
 * Drives the home tab: startApp() runs SplashActivity until it starts the next screen, then
 * openMain() opens MainActivity with that intent and waits until all four home lists have rows.
 * Tests then read rows through list(), which lays the RecyclerView out each time, tap them through
 * tap() and check the intent started, the stub server's recorded requests and its stored data.
 * post() changes server data behind the app's back to test answers that differ from the loaded
 * list. The public static helpers are shared with the other tests of these screens.
 */
package com.tellalin.nonferrousmetals.ui.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.fastjson.JSONArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.entity.businesscard.CardDetailBean;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.SplashActivity;
import com.tellalin.nonferrousmetals.ui.activity.aluminum.AluminumOfferDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.businesscard.ManufacturerDetailsActivity;
import com.tellalin.nonferrousmetals.utlis.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The home tab as MainActivity shows it after the splash screen loaded the system config. */
@RunWith(AndroidJUnit4.class)
public class HomePageFragmentTest {
    /**
     * Each test instance gets the one shared server; loggedOut() resets it before each test.
     */
    private final StubServer server = StubServerRule.ensureStarted();
    private MainActivity activity;
    private View home;

    @Before
    public void loggedOut() throws Exception {
        server.reset();
        // Every test starts as a guest with the click guard cleared; tests sign in by setting a
        // token themselves.
        JGApplication.setAccess_token("");
        StubServerRule.forgetLastClick();
    }

    // small helpers, shared with the other tests of these screens


    /** The view of a fragment of the given class in the activity, or null. */
    public static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view exists counts; the first match wins, else null.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The list laid out, so that its rows exist and can be tapped. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Width is fixed at 1080 px exactly; height is unspecified, so the list is measured to fit
        // its rows, and layout() then gives them view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The view of the dialog that shows exactly the text, or null. */
    public static View shown(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // This lookup also matches text that only contains the wanted text; the contentEquals
        // check keeps exact matches only, and the first is returned.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    /** What another screen (or user) does on the server meanwhile: a form POST with a token. */
    public static void post(String path, String token, String name, String value) throws Exception {
        // Sent on a separate client and executed at once, so the server has changed before the
        // next app request; the response is closed right away.
        new OkHttpClient().newCall(new Request.Builder().url(InterfaceUrl.getInterfaceUrl(path))
                .header("Authorization", "bearer" + token)
                .post(new FormBody.Builder().add(name, value).build()).build()).execute().close();
    }

    /** Starts the app through the splash screen. */
    private void startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen's start intent carries whatever it loaded into MainActivity.
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        openMain(shadowOf(splash).getNextStartedActivity());
    }

    /** Opens the main screen and waits for the home tab's lists. */
    private void openMain(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The home fragment is looked up once; openMain() must run again after the activity is
        // rebuilt.
        home = page(activity, HomePageFragment.class);
        assertTrue(StubServerRule.idleUntil(() -> rows(R.id.id_recycler_view_home_business_car) > 0
                && rows(R.id.id_recycler_view_aluminum_offer) > 0 && rows(R.id.id_recycler_view_copper_offer) > 0
                && rows(R.id.id_recycler_view_economic_data) > 0));
    }

    private RecyclerView list(int id) {
        return laidOut(home.findViewById(id));
    }

    private int rows(int id) {
        return list(id).getAdapter().getItemCount();
    }

    private String text(int listId, int row, int textId) {
        // Throws if the row has no view holder, i.e. the row isn't laid out.
        TextView view = list(listId).findViewHolderForAdapterPosition(row).itemView.findViewById(textId);
        return view.getText().toString();
    }

    private void tap(int listId, int row) {
        // Moves the clock on two seconds so the click guards don't take this as a double tap of
        // the last one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        list(listId).findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private Intent nextStarted() {
        // The wait's result is ignored, so this returns null when nothing was started.
        StubServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        StubServerRule.finishAnswers();
    }

    @Test
    public void listsShowTheServersItemsAndACardOpensTheManufacturer() {
        startApp();
        assertEquals("今日长江现货A00铝均价上涨80元/吨 平台会员服务升级，新增铜价会员 ",
                ((TextView) home.findViewById(R.id.id_tv_news_express_news)).getText().toString());
        assertEquals(4, rows(R.id.id_recycler_view_economic_data));
        assertEquals("长江现货A00铝", text(R.id.id_recycler_view_aluminum_offer, 0, R.id.id_tv_offer_title));
        assertEquals(3, rows(R.id.id_recycler_view_copper_offer));
        // top manufacturers first, then the recommended ones
        assertEquals(3, rows(R.id.id_recycler_view_home_business_car));
        assertEquals("佛山南海华锐铝业有限公司", text(R.id.id_recycler_view_home_business_car, 0, R.id.id_tv_business_card_company));
        assertEquals("宁波华东再生资源有限公司", text(R.id.id_recycler_view_home_business_car, 1, R.id.id_tv_business_card_company));
        assertEquals(View.VISIBLE, home.findViewById(R.id.id_ll_video).getVisibility());

        tap(R.id.id_recycler_view_home_business_car, 1);
        Intent details = nextStarted();
        assertEquals(ManufacturerDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("u2002", server.lastRequest("/card/getFabricantDetail").params.get("userId"));
        CardDetailBean bean = (CardDetailBean) details.getSerializableExtra("cardDetailBean");
        assertEquals("宁波华东再生资源有限公司", bean.getData().getCompanyName());
    }

    /** Taps the first aluminium price and waits for the permission prompt; gives it. */
    private Dialog refused() {
        // Signed in without a valid membership, the tap ends in the membership prompt; the latest
        // dialog is returned once it shows that text.
        tap(R.id.id_recycler_view_aluminum_offer, 0);
        assertTrue(StubServerRule.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && shown(ShadowDialog.getLatestDialog(), "开通会员后才能查看报价详情") != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPriceAsksForLoginThenForAMembershipCoveringNowThenOpensItsPageOrThePermissionPrompt() throws Exception {
        startApp();
        // As a guest the tap only shows the sign-in dialog and asks for no detail.
        tap(R.id.id_recycler_view_aluminum_offer, 0);
        assertNotNull(shown(ShadowDialog.getLatestDialog(), "你还未登录/注册，请先登录/注册了再查看信息。"));
        assertEquals(0, server.count("/price/getDetail"));

        // signed in without a membership: the prompt's 联系客服 dials the configured number
        JGApplication.setAccess_token("user-access-token");
        // The customer-service button starts a dial intent with the configured number.
        shown(refused(), "联系客服").performClick();
        assertEquals("tel:4008001234", nextStarted().getDataString());
        // a membership that has run out is refused alike; one that covers now opens the page
        server.grantMembership("u1002", System.currentTimeMillis() - 1000);
        assertNotNull(shown(refused(), "在线购买"));
        server.grantMembership("u1002", System.currentTimeMillis() + 60000);
        tap(R.id.id_recycler_view_aluminum_offer, 0);
        Intent page = nextStarted();
        assertEquals(AluminumOfferDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/aluminumapi/page/price?priceId=101"));
        assertEquals("101", page.getStringExtra("detailsId"));
        assertEquals("长江现货A00铝报价", page.getStringExtra("shareTitle"));

        // blocked by the admin since the list was loaded: the server refuses it, the prompt shows why
        post("/Copperprice/disable", "admin-access-token", "priceId", "201");
        tap(R.id.id_recycler_view_copper_offer, 0);
        assertTrue(StubServerRule.idleUntil(() -> shown(ShadowDialog.getLatestDialog(), "该报价已屏蔽") != null));
        assertNotNull(shown(ShadowDialog.getLatestDialog(), "在线购买"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerAdsDialTheirPhoneOrOpenTheirCard() {
        startApp();
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.id_banner_view_home_page)).getChildAt(0);
        assertTrue(StubServerRule.idleUntil(() -> pager.getChildCount() > 0));
        // Pager child 0 is the current page; after setCurrentItem(1) without animation it is ad
        // d2, and forgetLastClick lets the second tap through.
        pager.getChildAt(0).performClick(); // d1, type 1: call
        assertEquals("tel:13700000011", nextStarted().getDataString());
        pager.setCurrentItem(1, false);
        StubServerRule.forgetLastClick();
        pager.getChildAt(0).performClick(); // d2, type 2: the card /card/getAdDetail gives
        Intent card = nextStarted();
        assertEquals(ManufacturerDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("宁波华东再生资源有限公司", ((CardDetailBean) card.getSerializableExtra("cardDetailBean")).getData().getCompanyName());
        assertEquals("d2", server.lastRequest("/card/getAdDetail").params.get("adId"));
        // Waits for the click-recording requests to complete, so each stored ad shows exactly one
        // click.
        StubServerRule.finishAnswers();
        JSONArray ads = (JSONArray) server.stored("ads");
        assertEquals(List.of(1, 1), List.of(ads.getJSONObject(0).getIntValue("clicks"), ads.getJSONObject(1).getIntValue("clicks")));
    }

    @Test
    public void aClosedBannerStaysHiddenForTheConfiguredDays() {
        startApp();
        ViewGroup banner = home.findViewById(R.id.id_banner_view_home_page);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Child 1 of the banner view is its close control: it asks to confirm, and confirming
        // hides the banner.
        banner.getChildAt(1).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(shown(ask, "是否关闭广告。"));
        shown(ask, "确定").performClick();
        assertEquals(View.GONE, banner.getVisibility());

        // config adBlockDays = 3: within them the banner stays closed and no ad is asked for
        openMain(new Intent());
        assertEquals(View.GONE, home.findViewById(R.id.id_banner_view_home_page).getVisibility());
        assertEquals(1, server.count("/ad/getList"));

        // closed four days ago: shown again
        SharedPreferencesHelper.saveBannerViewTime("7Time", System.currentTimeMillis() - Duration.ofDays(4).toMillis());
        openMain(new Intent());
        assertTrue(StubServerRule.idleUntil(() -> server.count("/ad/getList") == 2
                && home.findViewById(R.id.id_banner_view_home_page).getVisibility() == View.VISIBLE));
    }

    @Test
    public void pullToRefreshReloadsTheListsButNotNoticesAndAds() throws Exception {
        startApp();
        // Disabling price 201 before the refresh makes the copper list fall from 3 rows to 2,
        // showing it really reloaded; the wait moves the clock 100 ms per check.
        post("/Copperprice/disable", "admin-access-token", "priceId", "201");
        int notices = server.count("/ann/getList");
        ((SmartRefreshLayout) home.findViewById(R.id.id_smart_refresh_layout_home_page)).autoRefresh();
        assertTrue(StubServerRule.idleUntil(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return rows(R.id.id_recycler_view_copper_offer) == 2;
        }));
        // Each list endpoint has been called twice, by the start and by the refresh, while notices
        // and ads were not asked for again.
        for (String path : new String[]{"/futures/getList", "/card/getTopManufactor", "/card/getRecommendList",
                "/price/getNewPriceList"}) {
            assertEquals(path, 2, server.count(path));
        }
        assertEquals(notices, server.count("/ann/getList"));
        assertEquals(1, server.count("/ad/getList"));

        // with no network the refresh ends
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // First waits for the earlier refresh to end; a new one with no network must end by itself
        // and toast.
        SmartRefreshLayout layout = home.findViewById(R.id.id_smart_refresh_layout_home_page);
        assertTrue(StubServerRule.idleUntil(Duration.ofMillis(100), () -> !layout.isRefreshing()));
        assertTrue(layout.autoRefresh());
        assertTrue(StubServerRule.idleUntil(Duration.ofMillis(100), () -> !layout.isRefreshing()));
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
