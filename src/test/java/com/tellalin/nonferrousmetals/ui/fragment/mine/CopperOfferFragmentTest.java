/*
 * Drives the copper price tab end to end under Robolectric against a stub HTTP server. Each test
 * signs in with a seeded token or none, starts MainActivity through open(), taps the tab, then
 * checks the rows shown, the requests the server recorded and the screens started. The protected
 * hooks hold every tab-specific value (button, fragment, endpoint path, table, categories, search
 * triple, activity classes, texts), so a subclass that overrides them reruns every test on another
 * tab. The main looper stays paused, so every wait goes through idle(), which moves the clock on
 * until a condition holds.
 */
package com.tellalin.nonferrousmetals.ui.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;


import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.copper.CopperOfferDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.copper.ReleaseCopperOfferActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.ShareActivity;
import com.tellalin.nonferrousmetals.wxapi.WXCallBack;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

/**
 * The copper tab as a user reaches it from MainActivity. AluminumOfferFragmentTest runs the same
 * tests on the aluminium tab through the overridable values below.
 */
@RunWith(AndroidJUnit4.class)
public class CopperOfferFragmentTest {
    /**
     * Shared by all tests through StubServerRule; setUp resets it before each test so tests don't
     * depend on one another's data.
     */
    protected StubServer server;
    protected MainActivity activity;
    private ActivityController<MainActivity> controller;
    /**
     * Set by open(); list(), shown() and the tests look their views up inside it, so open() must
     * run first.
     */
    protected View tab;

    protected int tabButton() {
        return R.id.id_ll_copper_offer;
    }

    protected Class<? extends Fragment> fragmentClass() {
        return CopperOfferFragment.class;
    }

    protected String path() {
        return "/Copperprice";
    }

    protected String table() {
        return "copperPrices";
    }

    /** The tab's first category: its id, then the titles of its enabled prices. */
    protected String[] firstCategory() {
        // Example: titles(firstCategory()) drops the id at index 0, leaving one title, so
        // chooseCategory(0) waits for an adapter holding length - 1 = 1 item.
        return new String[]{"b1", "长江现货1#电解铜"};
    }

    /** The second category, in the same shape. */
    protected String[] secondCategory() {
        return new String[]{"b2", "光亮铜（江浙）", "黄杂铜（广东）"};
    }

    /** The category position to search in, the keyword and the one title it keeps. */
    protected String[] search() {
        // Position "1" selects secondCategory() as the list the search narrows and clearing
        // restores (see the search test).
        return new String[]{"1", "光亮", "光亮铜（江浙）"};
    }

    protected Class<?> detailsClass() {
        return CopperOfferDetailsActivity.class;
    }

    protected Class<?> releaseClass() {
        return ReleaseCopperOfferActivity.class;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServerRule.ensureStarted();
        server.reset();
    }

    /** Closes the main screen: its notice tickers would keep the paused looper busy for the next one. */
    @After
    public void close() {
        StubServerRule.finishAnswers();
        if (controller != null) {
            // Steps the activity back through the lifecycle in order; the field is then nulled so
            // a later close() is a no-op.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** Signs in with a seed token (or none), starts MainActivity and taps the tab; returns the tab's view. */
    protected View open(String token) {
        // Ends any screen a previous open() in the same test left running, as the publish test
        // opens three in a row.
        close();
        JGApplication.setAccess_token(token);
        // Cleared so the wait below only succeeds once this token's user type has been loaded, not
        // one kept from an earlier test.
        JGApplication.setUserTypeBean(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // An empty token is a guest, for whom no user type is ever fetched, so there is nothing to
        // wait for.
        if (!token.isEmpty()) {
            assertTrue(idle(() -> JGApplication.getUserTypeBean() != null));
        }
        click(activity.findViewById(tabButton()));
        // The fragment appears only after the tab tap and may get its view later, so both are
        // awaited before tab is read.
        assertTrue(idle(() -> fragment() != null && fragment().getView() != null));
        tab = fragment().getView();
        // Waits for the first list answer, so callers can read rows straight away.
        assertTrue(idle(() -> list().getAdapter() != null && list().getAdapter().getItemCount() > 0));
        return tab;
    }

    protected Fragment fragment() {
        // The first fragment of fragmentClass() in the activity's manager wins; null means the tab
        // hasn't been tapped yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (fragmentClass().isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    protected RecyclerView list() {
        return tab.findViewById(R.id.id_recycler_view_copper_offer);
    }

    /** The titles the list shows. */
    protected List<String> shown() {
        // Lets work already queued on the main looper run before the rows are read.
        idle(() -> true);
        List<String> titles = new ArrayList<>();
        RecyclerView list = list();
        // Reads the child views rather than the adapter, so only rows that are laid out count,
        // each by its id_tv_offer_title text.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.id_tv_offer_title)).getText().toString());
        }
        return titles;
    }

    /** Runs the paused main looper, moving the clock on, until the condition holds. */
    public static boolean idle(BooleanSupplier condition) {
        // The clock moves on in 100 ms steps between checks of the condition.
        return StubServerRule.idleUntil(Duration.ofMillis(100), condition);
    }

    /**
     * A tap that the double-tap guards let through: NoDoubleClickUtils and ButterKnife's
     * DebouncingOnClickListener keep their state in static fields across tests.
     */
    public static void click(View view) {
        // Without this a second tap in a short span, even one from another test, could be dropped
        // as a double tap; the assert fails if the view has no click listener.
        StubServerRule.forgetLastClick();
        assertTrue(view.performClick());
    }

    /** Every text in a view tree, e.g. a dialog's window. */
    public static String texts(View view) {
        // A TextView, EditText and Button included, is a leaf: its text plus a newline is returned
        // and its inside isn't searched. Groups join their children depth-first, and any other
        // view adds an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void listShowsTheFirstCategoryAndAnotherCategoryNarrowsIt() throws Exception {
        open("");
        assertEquals(titles(firstCategory()), shown());
        StubServer.Received sent = server.lastRequest(path() + "/getList");
        // The first load asks for the first category with status "1".
        assertEquals(firstCategory()[0], sent.params.get("category"));
        assertEquals("1", sent.params.get("status"));
        // The notice ticker is a RecyclerView; its first child appears only once the notice answer
        // is bound.
        RecyclerView ticker = tab.findViewById(R.id.id_tv_old_express_news);
        assertTrue(idle(() -> ticker.getChildCount() > 0));
        assertEquals(notice(), ((TextView) ticker.getChildAt(0)).getText().toString());

        chooseCategory(1);
        assertEquals(titles(secondCategory()), shown());
        assertEquals(secondCategory()[0], server.lastRequest(path() + "/getList").params.get("category"));

        // two quick taps: the first category's answer comes first, yet the list ends on the second
        GridView grid = tab.findViewById(R.id.id_grid_view_classification);
        // Taps position 0, then 1, and after each waits until its answer is queued but not yet
        // run, so the first category's answer is handled first; the final list must still be the
        // second category's, proving a stale answer doesn't overwrite a newer choice.
        for (int position = 0; position < 2; position++) {
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
            answered();
        }
        // Delivers the two queued answers in the order they arrived.
        StubServerRule.finishAnswers();
        assertEquals(titles(secondCategory()), shown());
    }

    /** Waits until every request sent has its answer queued on the main looper, which runs none. */
    private static void answered() throws InterruptedException {
        // Polls the dispatcher of the client OkHttpUtils uses every 10 ms; when nothing is running
        // or queued, each callback has been posted to the paused looper, which runs none of them
        // here.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
            Thread.sleep(10);
        }
    }

    @Test
    public void searchNarrowsTheListClearingTheFieldRestoresItAndNoNetworkKeepsIt() {
        open("");
        EditText field = tab.findViewById(R.id.id_et_search);
        // Baseline count: the empty search must add no request to it.
        int requests = server.count(path() + "/getList");
        click(tab.findViewById(R.id.id_tv_search));
        assertEquals("请输入您要搜索的内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.count(path() + "/getList"));

        // Example for copper: search()[0] is "1", so the category is the second, whose two titles
        // the cleared field brings back.
        String[] category = search()[0].equals("1") ? secondCategory() : firstCategory();
        chooseCategory(Integer.parseInt(search()[0]));
        field.setText(search()[1]);
        click(tab.findViewById(R.id.id_tv_search));
        assertTrue(idle(() -> shown().size() == 1));
        assertEquals(List.of(search()[2]), shown());
        assertEquals(search()[1], server.lastRequest(path() + "/getList").params.get("title"));

        // Clearing the text alone, with no tap on search, reloads the category: the test waits for
        // length - 1 rows, 3 - 1 = 2 here, and the last request carries an empty title.
        field.setText("");
        assertTrue(idle(() -> shown().size() == category.length - 1));
        assertEquals(titles(category), shown());
        assertEquals("", server.lastRequest(path() + "/getList").params.get("title"));

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the search tap toasts, sends nothing and leaves the list as it
        // was.
        shadowOf(network).setActiveNetworkInfo(null);
        requests = server.count(path() + "/getList");
        field.setText(search()[1]);
        click(tab.findViewById(R.id.id_tv_search));
        assertTrue(idle(() -> "网络不可用，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(requests, server.count(path() + "/getList"));
        assertEquals(titles(category), shown());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndStopsAtTheLast() {
        // Adds 32 enabled rows, ids 900 to 931, to the first category, so with its one seeded
        // price it holds 33.
        for (int i = 0; i < 32; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("id", 900 + i);
            row.put("category", firstCategory()[0]);
            row.put("title", "报价" + i);
            row.put("price", "100");
            row.put("status", 1);
            server.add(table(), row);
        }
        open("");
        SmartRefreshLayout refresh = tab.findViewById(R.id.id_smart_refresh_layout_offer);
        // The first page stops at 30 rows.
        assertEquals(30, list().getAdapter().getItemCount());
        // a refused and an offline load-more end, and the page is asked for again
        server.refuseNext(path() + "/getList", "服务器繁忙");
        // The refused load-more asks for page "1" and returns the layout to None; the offline one
        // must also end, and the list stays at 30.
        assertTrue(refresh.autoLoadMore());
        assertTrue(idle(() -> server.lastRequest(path() + "/getList").params.get("page").equals("1") && refresh.getState() == RefreshState.None));
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be brought back after the offline attempt.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        assertTrue(refresh.autoLoadMore());
        assertTrue(idle(() -> refresh.getState() == RefreshState.None));
        shadowOf(network).setActiveNetworkInfo(online);
        assertEquals(30, list().getAdapter().getItemCount());

        // The page is asked for again, still as page "1"; for copper it brings 31 + 2 = 33 rows,
        // i.e. all 32 added plus the seeded one.
        assertTrue(refresh.autoLoadMore());
        assertTrue(idle(() -> list().getAdapter().getItemCount() == 31 + firstCategory().length));
        assertEquals("1", server.lastRequest(path() + "/getList").params.get("page"));
        int requests = server.count(path() + "/getList");
        idle(() -> !refresh.isLoading());
        // After the last page, autoLoadMore refuses to start, and moving the clock on a second and
        // running due work sends no further getList.
        assertFalse(refresh.autoLoadMore());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        StubServerRule.runDue();
        assertEquals(requests, server.count(path() + "/getList"));
    }

    @Test
    public void publishButtonFollowsTheUsersPublishFlag() {
        // A guest and the plain user see no publish button; only the admin token shows it, and
        // tapping it starts releaseClass().
        assertEquals(View.GONE, open("").findViewById(R.id.title_right_textview).getVisibility());
        assertEquals(View.GONE, open("user-access-token").findViewById(R.id.title_right_textview).getVisibility());
        View publish = open("admin-access-token").findViewById(R.id.title_right_textview);
        assertEquals(View.VISIBLE, publish.getVisibility());
        click(publish);
        assertEquals(releaseClass().getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPriceTapAsksAGuestToSignInAndOpensTheDetailPageToAMemberWhichShares() throws Exception {
        open("");
        // A guest's tap shows the sign-in dialog and never asks for the price's detail.
        click(list().getChildAt(0));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).contains(loginPrompt()));
        assertNull(server.lastRequest(path() + "/getDetail"));

        // The membership covers the next minute, so the signed-in tap opens detailsClass().
        server.grantMembership("u1002", System.currentTimeMillis() + 60000);
        open("user-access-token");
        click(list().getChildAt(0));
        assertTrue(idle(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(detailsClass().getName(), details.getComponent().getClassName());
        // The priceId sent to getDetail must match the url's suffix and the detailsId extra.
        String id = server.lastRequest(path() + "/getDetail").params.get("priceId");
        assertTrue(details.getStringExtra("url").endsWith("?priceId=" + id));
        assertEquals(id, details.getStringExtra("detailsId"));

        // the page's share action hands the texts to the share screen and names the price for its record
        ActivityController<? extends Activity> page = Robolectric.buildActivity(detailsClass().asSubclass(Activity.class), details).setup();
        // The details activity is built from the very intent the tab sent; its title-right action
        // starts the share screen, whose intent is captured before the page is destroyed.
        click(page.get().findViewById(R.id.title_right_textview));
        Intent share = shadowOf(page.get()).getNextStartedActivity();
        page.destroy();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(details.getStringExtra("shareUrl"), share.getStringExtra("shareUrl"));
        assertEquals(details.getStringExtra("shareTitle"), share.getStringExtra("shareTitle"));
        // WXCallBack keeps the price id and the module type in static fields.
        assertEquals(id, WXCallBack.detailsId);
        assertEquals(detailsClass() == CopperOfferDetailsActivity.class ? "13" : "1", WXCallBack.moduleType);

        // a price tapped while another category's list is on its way opens the price tapped
        GridView grid = tab.findViewById(R.id.id_grid_view_classification);
        // Taps the second category and lets its answer queue unrun, then taps row 0, which still
        // shows the old list; the detail opened must be the one whose priceId the last getDetail
        // request carried.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        answered();
        click(list().getChildAt(0));
        answered();
        assertTrue(idle(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(server.lastRequest(path() + "/getDetail").params.get("priceId"),
                shadowOf(activity).getNextStartedActivity().getStringExtra("detailsId"));
    }

    protected String notice() {
        return "铜报价每日上午10点前更新";
    }

    protected String loginPrompt() {
        return "你还未登录/注册，请先登录/注册了再查看信息。";
    }

    private static List<String> titles(String[] category) {
        // Drops the id at index 0; for example secondCategory() gives its two titles.
        return List.of(category).subList(1, category.length);
    }

    private void chooseCategory(int position) {
        GridView grid = tab.findViewById(R.id.id_grid_view_classification);
        // Position 0 maps to the first category; any other position to the second.
        String category = position == 0 ? firstCategory()[0] : secondCategory()[0];
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Delivers queued answers, then waits until the last getList names this category and the
        // adapter holds its length - 1 titles, so a stale answer can't satisfy the wait.
        StubServerRule.finishAnswers();
        assertTrue(idle(() -> category.equals(server.lastRequest(path() + "/getList").params.get("category"))
                && list().getAdapter().getItemCount() == (position == 0 ? firstCategory() : secondCategory()).length - 1));
    }
}
