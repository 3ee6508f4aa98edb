/*
 * Drives MainActivity's circle tab against the stub server as the signed-in seed user u1002. It
 * checks listing, filters, search, paging, collecting, commenting, deleting, calling, sharing and
 * the sign-in prompts. Several public static helpers here are used by other test classes: signIn,
 * waitFor, row, titles, openTab, tap, tapText, dialogSays, closeAll and askServer. waitFor idles
 * the looper in 200 ms steps until its condition holds, and tap clears the double-click guard
 * before each click. Every test opens the tab through open, and close lets pending answers finish
 * before destroying the activity, so none of them lands on a closed screen in a later test.
 */
package com.tellalin.nonferrousmetals.ui.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.radish.framelibrary.utils.SPUtils;
import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tellalin.nonferrousmetals.config.InterfaceUrl;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.mine.ShareActivity;
import com.tellalin.nonferrousmetals.ui.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The circle tab of MainActivity against the stub server. */
@RunWith(AndroidJUnit4.class)
public class CircleFragmentTest {
    /**
     * The four seed post titles, in the order the first page lists them.
     */
    public static final String C1 = "出售铝型材边角料约5吨，干净无杂质";
    public static final String C2 = "长期求购光亮铜，量大从优";
    public static final String C3 = "现货A00铝锭，佛山自提";
    public static final String C4 = "供应黄杂铜20吨，欢迎看货";
    /**
     * A single server shared by all tests and reset before each one.
     */
    private final StubServer server = StubServerRule.ensureStarted();
    /**
     * Set only by open; it stays null in tests that never open the screen.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The circle list, available once the first page has loaded.
     */
    private RecyclerView list;

    @Before
    public void signedIn() throws Exception {
        server.reset();
        signIn("user-access-token", "u1002");
    }

    @After
    public void close() {
        // A test that never opened MainActivity passes an empty list, so only the pending answers
        // are finished.
        closeAll(controller == null ? List.of() : List.of(controller));
    }

    /** Lets the requests in flight answer first, so no answer reaches a closed screen in a later test. */
    public static void closeAll(List<? extends ActivityController<?>> controllers) {
        StubServerRule.finishAnswers();
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /** Signs in as a seed user: the token and the id the app keeps. */
    public static void signIn(String token, String userId) {
        JGApplication.setAccess_token(token);
        SPUtils.put(ApplicationProvider.getApplicationContext(), "userId", userId);
        // Cleared so no user type left by an earlier test is used for this sign-in.
        JGApplication.setUserTypeBean(null);
    }

    /** Runs the main looper, moving the clock on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Each idle step moves the clock by 200 ms until the condition holds or idleUntil gives
        // up, and the assertion fails with "timed out".
        assertTrue("timed out", StubServerRule.idleUntil(Duration.ofMillis(200), condition));
    }

    /** The titles the list shows, top to bottom. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Every adapter position is read through row, which lays the list out again before each
        // lookup.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.id_tv_circle_title)).getText().toString());
        }
        return titles;
    }

    public static View row(RecyclerView list, int position) {
        // An exact height of 100000 makes the layout manager lay out every row at once, so
        // findViewByPosition finds rows below the first screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the circle tab of the started MainActivity and waits for the first page. */
    public static RecyclerView openTab(ActivityController<MainActivity> controller) {
        tap(controller.get().findViewById(R.id.id_ll_circle));
        RecyclerView list = tabView(controller.get(), R.id.id_recycler_view_circle_list);
        // The tab loads asynchronously, so the adapter may be missing or empty at first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps a view as a user would; NoDoubleClickUtils' memory is cleared, so no tap counts as a double click. */
    public static void tap(View view) {
        // Clearing the last-click memory lets taps in quick succession all count.
        StubServerRule.forgetLastClick();
        view.performClick();
        // Runs main-looper tasks that are already due, so direct effects of the click happen
        // before tap returns.
        StubServerRule.runDue();
    }

    /** Taps the view under root that shows the text. */
    public static void tapText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case; the
        // first match is tapped, and none found throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        list = openTab(controller);
    }

    private MainActivity main() {
        return controller.get();
    }

    /** A view of the circle tab (the other tabs use some of the same ids). */
    public static <T extends View> T tabView(MainActivity main, int id) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CircleFragment) {
                // Ids are searched only inside the CircleFragment's view, because other tabs reuse
                // the same ids.
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no circle tab");
    }

    private <T extends View> T tabView(int id) {
        return tabView(main(), id);
    }

    /** Opens a filter bar's popup, picks the entry at each position of each list and waits for the list. */
    private void filter(int bar, int... listIdsThenPositions) {
        // The count before the tap lets the wait require a fresh request.
        int before = server.count("/circle/getList");
        tap(tabView(bar));
        PopupWindow popup = shadowOf(main().getApplication()).getLatestPopupWindow();
        // The varargs come in pairs: a list id inside the popup, then the position to pick in it.
        for (int i = 0; i < listIdsThenPositions.length; i += 2) {
            ListView lv = popup.getContentView().findViewById(listIdsThenPositions[i]);
            int position = listIdsThenPositions[i + 1];
            // getView builds a fresh item view; if it has no click listener, performClick returns
            // false and the pick goes through the ListView's item click instead.
            View item = lv.getAdapter().getView(position, null, lv);
            if (!item.performClick()) {
                lv.performItemClick(item, position, position);
            }
        }
        SmartRefreshLayout layout = tabView(R.id.id_smart_refresh_layout_circle_list);
        // Done only when a new list request was made and the refresh layout has returned to idle.
        waitFor(() -> server.count("/circle/getList") > before && layout.getState() == RefreshState.None);
    }

    @Test
    public void theServersPostsShowWithAdsAndNotices() {
        open();
        assertEquals(List.of(C1, C2, C3, C4), titles(list));
        // Every list request carries status "1".
        assertEquals("1", server.lastRequest("/circle/getList").params.get("status"));
        RecyclerView ads = tabView(R.id.id_recycler_view_circle_advertisement_list);
        // The seed has exactly one advertisement; notices need only be non-empty.
        waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getItemCount() == 1);
        RecyclerView notices = tabView(R.id.id_tv_old_express_news);
        waitFor(() -> notices.getAdapter() != null && notices.getAdapter().getItemCount() > 0);
    }

    @Test
    public void eachFilterAndTheSearchNarrowTheList() {
        open();
        filter(R.id.id_rl_select_type, R.id.id_list_popup, 1); // 供应
        assertEquals(List.of(C1, C3, C4), titles(list));
        filter(R.id.id_rl_select_classify, R.id.id_list_popup, 1); // 废铜
        assertEquals(List.of(C4), titles(list));
        filter(R.id.id_rl_select_classify, R.id.id_list_popup, 0); // 全部
        // Province position 8 and city position 1 pick 江苏省 and 苏州市.
        filter(R.id.id_rl_select_area, R.id.id_lv_area_province, 8, R.id.id_lv_area_city, 1); // 江苏省 苏州市
        assertEquals(List.of(C1), titles(list));
        assertEquals("苏州市", ((TextView) tabView(R.id.id_tv_select_area)).getText().toString());
        filter(R.id.id_rl_select_area, R.id.id_lv_area_province, 0, R.id.id_lv_area_city, 0); // 全国
        assertEquals(List.of(C1, C3, C4), titles(list));

        EditText search = tabView(R.id.id_et_search);
        // The surrounding spaces are trimmed: the request below sends "铝锭".
        search.setText(" 铝锭 ");
        int before = server.count("/circle/getList");
        tap(tabView(R.id.id_tv_search));
        waitFor(() -> server.count("/circle/getList") > before && titles(list).size() == 1);
        assertEquals(List.of(C3), titles(list));
        assertEquals("铝锭", server.lastRequest("/circle/getList").params.get("title"));
        // Clearing the text reloads the list without tapping search, back to the three 供应 posts,
        // since the type filter still holds.
        search.setText("");
        waitFor(() -> titles(list).size() == 3);
        // The UI label 采购 is sent as the type, and it returns the post saved as 求购.
        filter(R.id.id_rl_select_type, R.id.id_list_popup, 2); // 采购: the posts saved as 求购
        assertEquals("采购", server.lastRequest("/circle/getList").params.get("type"));
        assertEquals(List.of(C2), titles(list));
    }

    @Test
    public void loadMoreAddsTheNextPageAndStopsAtTheLast() throws Exception {
        // Eight added posts plus the four seeds make 12, so the first page of 10 leaves 2 for the
        // next page.
        for (int i = 0; i < 8; i++) {
            askServer("/circle/add", "title", "第" + i + "条");
        }
        open();
        assertEquals(10, list.getAdapter().getItemCount());
        SmartRefreshLayout layout = tabView(R.id.id_smart_refresh_layout_circle_list);
        // a refused page ends the load-more and is asked for again
        server.refuseNext("/circle/getList", "服务器繁忙");
        int before = server.count("/circle/getList");
        // autoLoadMore returns true when it starts a load.
        assertTrue(layout.autoLoadMore());
        waitFor(() -> server.count("/circle/getList") > before && layout.getState() == RefreshState.None);
        // The refused page adds nothing and the list keeps its 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(layout.autoLoadMore());
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // The successful retry requested page "1".
        assertEquals("1", server.lastRequest("/circle/getList").params.get("page"));
        waitFor(() -> layout.getState() == RefreshState.None);
        int requests = server.count("/circle/getList");
        // With the last page loaded, autoLoadMore refuses to start and no further request is made.
        assertFalse(layout.autoLoadMore());
        assertEquals(requests, server.count("/circle/getList"));
    }

    private View button(String title, int id) {
        // Finds the row by its title's position, so it works after rows are removed or reordered.
        return row(list, titles(list).indexOf(title)).findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The latest dialog shows the text; it is tapped when a tap is asked for. */
    public static void dialogSays(String text, String tap) {
        ArrayList<View> found = new ArrayList<>();
        // Polls the latest dialog until some view in it contains the text, because dialogs open
        // only after the looper runs.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null) {
                dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        });
        // A null tap only checks the text and leaves the dialog open.
        if (tap != null) {
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), tap);
        }
    }

    @Test
    public void collectTogglesOnTheServer() {
        open();
        // C2 is seeded as already collected for u1002.
        assertEquals("已收藏", text(button(C2, R.id.id_tv_circle_collect)));
        // Each tap sends add or cancel according to the current state, and the label follows the
        // server's answer.
        tap(button(C3, R.id.id_tv_circle_collect));
        waitFor(() -> "已收藏".equals(text(button(C3, R.id.id_tv_circle_collect))));
        assertEquals("c3", server.lastRequest("/circle/collect/add").params.get("circleId"));
        tap(button(C3, R.id.id_tv_circle_collect));
        waitFor(() -> "收藏".equals(text(button(C3, R.id.id_tv_circle_collect))));
        assertEquals("c3", server.lastRequest("/circle/collect/cancel").params.get("circleId"));
    }

    @Test
    public void aCommentIsSentAndAnEmptyOrTooLongOneRefused() {
        open();
        tap(button(C1, R.id.id_tv_circle_comment));
        PopupWindow popup = shadowOf(main().getApplication()).getLatestPopupWindow();
        // The comment input is the popup content's first child.
        EditText input = (EditText) ((ViewGroup) popup.getContentView()).getChildAt(0);
        tapText(popup.getContentView(), "发送");
        assertEquals("评论不能为空", latestToast());
        // 51 characters, one more than the 50 the app allows.
        input.setText("好".repeat(51));
        tapText(popup.getContentView(), "发送");
        assertEquals("评论最多为50字！", latestToast());
        // Neither refused comment reached the server, and the popup stays open for editing.
        assertEquals(0, server.count("/circle/comment/add"));
        assertTrue(popup.isShowing());
        input.setText("还有货吗？");
        tapText(popup.getContentView(), "发送");
        // A valid comment closes the popup at once, before the server's answer shows the toast.
        assertFalse(popup.isShowing());
        waitFor(() -> "评论成功".equals(latestToast()));
        assertEquals("c1", server.lastRequest("/circle/comment/add").params.get("circleId"));
        assertEquals("还有货吗？", server.lastRequest("/circle/comment/add").params.get("content"));
    }

    @Test
    public void theAuthorDeletesOwnPostAfterConfirming() {
        open();
        // The delete button shows only on the signed-in user's own posts; C2 is by someone else,
        // so its button is hidden.
        assertEquals(View.GONE, button(C2, R.id.id_tv_circle_delete).getVisibility());
        tap(button(C1, R.id.id_tv_circle_delete));
        // "稍后再去" dismisses the confirmation without any removal request.
        dialogSays("是否删除此条圈子信息", "稍后再去");
        assertEquals(0, server.count("/circle/remove"));
        tap(button(C1, R.id.id_tv_circle_delete));
        dialogSays("是否删除此条圈子信息", "马上删除");
        waitFor(() -> titles(list).size() == 3);
        assertEquals(List.of(C2, C3, C4), titles(list));
        // The removed post's id is sent under "ids".
        assertEquals("c1", server.lastRequest("/circle/remove").params.get("ids"));
    }

    @Test
    public void callStartsADialIntent() {
        open();
        tap(button(C2, R.id.id_tv_circle_call));
        Intent dial = shadowOf(main()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the post's phone number as a tel: URI.
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void shareOpensShareActivityWithThePostsTexts() {
        open();
        tap(button(C2, R.id.id_tv_circle_share));
        Intent share = shadowOf(main()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(C2, share.getStringExtra("shareDesc"));
        assertEquals("晒货圈", share.getStringExtra("shareTitle"));
        // The share link ends with the circle id of the tapped post.
        assertTrue(share.getStringExtra("shareUrl").endsWith("/share/circle?circleId=c2"));
    }

    @Test
    public void aSignedOutUserIsAskedToLogInToPublishCollectOrComment() {
        // An empty token and user id stand for a signed-out user.
        signIn("", "");
        open();
        assertEquals(View.GONE, button(C1, R.id.id_tv_circle_delete).getVisibility());
        // The title bar's right button is the publish entry, which asks a signed-out user to log
        // in.
        tap(tabView(R.id.title_right_textview));
        dialogSays("请先登录/注册了再发布信息", null);
        tap(button(C1, R.id.id_tv_circle_collect));
        dialogSays("请先登录/注册了再收藏信息", null);
        tap(button(C1, R.id.id_tv_circle_comment));
        // Only this prompt is tapped through, to check that "去登录" starts LoginActivity.
        dialogSays("请先登录/注册了再评论信息", "去登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(main()).getNextStartedActivity().getComponent().getClassName());
        // None of the refused actions reached the server.
        assertEquals(0, server.count("/circle/collect/add") + server.count("/circle/comment/add"));
    }

    /** Sends a form to the server as the signed-in user would, outside the screens under test. */
    public static void askServer(String path, String... namesAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // The varargs come in pairs: a form field name, then its value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.add(namesAndValues[i], namesAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(InterfaceUrl.getInterfaceUrl(path))
                .header("Authorization", "beareruser-access-token").post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The server's success code "000" must appear in the response body; the response is
            // closed by try-with-resources.
            assertTrue(response.body().string().contains("\"000\""));
        }
    }
}
