/*
 * Drives MainActivity against the stub server and checks its tab switching, its back key and the
 * dialogs it shows from the server's answers. freshStart, startMain, click, findText and
 * shownDialog are public static so that tests of other screens can share them. Each test starts
 * from freshStart in setUp and ends in tearDown, which lets pending answers run before the screen
 * is destroyed. The server field comes from StubServerRule.ensureStarted, which also clears what
 * an earlier test left on the main looper.
 */
package com.tellalin.nonferrousmetals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;
import androidx.viewpager.widget.ViewPager;

import com.radish.framelibrary.utils.SPUtils;
import com.tellalin.nonferrousmetals.bus.MinaSwitchFragmentBus;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.mine.MemberOrderListActivity;
import com.tellalin.nonferrousmetals.view.dialog.OrderConfirmationDialog;
import com.tellalin.nonferrousmetals.view.dialog.ReceiveCouponsDialog;
import com.tellalin.nonferrousmetals.view.dialog.TrialMemberDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** The main screen: tabs, back key, and the prompts it shows after asking the server. */
@RunWith(AndroidJUnit4.class)
public class MainActivityTest {
    private final StubServer server = StubServerRule.ensureStarted();
    private ActivityController<MainActivity> controller;

    /** A fresh server, nobody logged in, no click remembered: the state every test of this issue starts from. */
    public static void freshStart(StubServer server) throws Exception {
        server.reset();
        SPUtils.clear(ApplicationProvider.getApplicationContext());
        JGApplication.setUserTypeBean(null);
        StubServerRule.forgetLastClick();
        // Resetting ShadowDialog empties the list that shownDialog searches, so dialogs from an
        // earlier test are not found.
        ShadowDialog.reset();
    }

    /** Starts the main screen as the launcher does and lets its first answers arrive. */
    public static ActivityController<MainActivity> startMain(StubServer server) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The memberShow request reaching the server marks that the screen's first requests have
        // gone out; a screen that never asks fails here.
        assertTrue(StubServerRule.idleUntil(() -> server.count("/config/system/get/memberShow") > 0));
        return controller;
    }

    /** Clicks a view as a user does: a second after the click before. */
    public static void click(View view) {
        // Moving Robolectric's clock two seconds on before each click keeps the double-click
        // guards from swallowing a second click in a row.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        assertTrue(view.performClick());
        // A condition that is true at once makes idleUntil run just the tasks already due, such as
        // the ones the click posted.
        StubServerRule.idleUntil(() -> true);
    }

    /** The first shown TextView under root with exactly this text, or null. */
    public static TextView findText(View root, String text) {
        // The search is depth first in child order. A hidden match is passed over, so a shown one
        // later in the tree can still be found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown dialog of that type, or null. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps every dialog shown since the last reset, dismissed ones too,
            // hence the isShowing check.
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        freshStart(server);
    }

    @After
    public void tearDown() {
        // Answers still in flight run while the screen exists, so none reaches a destroyed screen.
        // The controller stays null when a test fails before startMain.
        StubServerRule.finishAnswers();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void pressBack(Activity activity) {
        // Back is sent as a key event pair through dispatchKeyEvent, so the activity's own key
        // handling runs.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private ViewPager pager() {
        return controller.get().findViewById(R.id.id_vp_fragment);
    }

    private int tabColor(int id) {
        return ((TextView) controller.get().findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void switchCodesOpenTheirTabsWhichLoadAndBackReturnsHome() {
        controller = startMain(server);
        MainActivity main = controller.get();
        // The selected tab's label takes colorPrimary, which tabColor reads back for each tab.
        int selected = main.getResources().getColor(R.color.colorPrimary);
        assertEquals(0, pager().getCurrentItem());
        assertEquals(selected, tabColor(R.id.id_tv_home_page));

        // Switch codes map to pages: 5 to the circle tab (2), 7 to aluminium (3) and 8 to copper
        // (1); each page then asks for its list.
        EventBus.getDefault().post(new MinaSwitchFragmentBus(5));
        assertEquals(2, pager().getCurrentItem());
        assertEquals(selected, tabColor(R.id.id_tv_circle));
        // The stub server's stored circleStatistics must be above zero too, not only the list
        // request counted.
        assertTrue(StubServerRule.idleUntil(() -> server.count("/circle/getList") > 0
                && (int) server.stored("circleStatistics") > 0));

        EventBus.getDefault().post(new MinaSwitchFragmentBus(7));
        assertEquals(3, pager().getCurrentItem());
        assertEquals(selected, tabColor(R.id.id_tv_aluminum_offer));
        assertTrue(StubServerRule.idleUntil(() -> server.count("/price/getList") > 0));

        EventBus.getDefault().post(new MinaSwitchFragmentBus(8));
        assertEquals(1, pager().getCurrentItem());
        assertEquals(selected, tabColor(R.id.id_tv_copper_offer));
        assertTrue(StubServerRule.idleUntil(() -> server.count("/Copperprice/getList") > 0));

        click(main.findViewById(R.id.id_ll_mine));
        assertEquals(4, pager().getCurrentItem());
        assertTrue(StubServerRule.idleUntil(() -> server.count("/systemMessage/getUserReadStatus") > 0));
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.id_tv_mine_name)).getText().toString());
        assertEquals("当前版本号：1.0", ((TextView) main.findViewById(R.id.fragment_me_version_tv)).getText().toString());

        // back on another tab goes home and keeps the screen; back on home leaves
        pressBack(main);
        assertEquals(0, pager().getCurrentItem());
        assertEquals(selected, tabColor(R.id.id_tv_home_page));
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void answersReachingALeftTabDoNotCrash() {
        controller = startMain(server);
        // Startup answers run first, so only the circle tab's requests are in flight when back is
        // pressed.
        StubServerRule.finishAnswers();
        MainActivity main = controller.get();
        // A plain performClick is enough here, because freshStart reset the double-click guards
        // and this is the first click.
        assertTrue(main.findViewById(R.id.id_ll_circle).performClick());
        assertEquals(2, pager().getCurrentItem());
        // back at once: the circle and aluminium tabs lose their views before their answers come
        pressBack(main);
        assertEquals(0, pager().getCurrentItem());
        // The test passes when these late answers run without throwing; the counts show that both
        // requests were made.
        StubServerRule.finishAnswers();
        assertTrue(server.count("/circle/getList") > 0 && server.count("/price/getList") > 0);
    }

    @Test
    public void newCouponsAnUnseenOrderAndATrialMembershipArePrompted() {
        JGApplication.setAccess_token("user-access-token");
        // Membership ends three days and one minute from now, so at least three whole days are
        // left while the test runs, and the dialog is expected to read 3.
        server.grantMembership("u1002", System.currentTimeMillis() + java.time.Duration.ofDays(3).plusMinutes(1).toMillis());
        controller = startMain(server);
        assertTrue(StubServerRule.idleUntil(() -> shownDialog(ReceiveCouponsDialog.class) != null
                && shownDialog(OrderConfirmationDialog.class) != null && shownDialog(TrialMemberDialog.class) != null));
        // Coupons are asked for with useStatus 0, and the token is sent as "bearer" directly
        // followed by it, with no space.
        assertEquals("0", server.lastRequest("/mine/getCouponNotViewedList").params.get("useStatus"));
        assertEquals("beareruser-access-token", server.lastRequest("/mine/getIsOrderNotViewed").authorization);

        ReceiveCouponsDialog coupons = shownDialog(ReceiveCouponsDialog.class);
        assertEquals("恭喜你获得2张优惠券", ((TextView) coupons.findViewById(R.id.id_tv_dialog_title)).getText().toString());
        assertEquals(2, ((ViewGroup) coupons.findViewById(R.id.id_ll_dialog_coupons)).getChildCount());
        TextView trial = shownDialog(TrialMemberDialog.class).findViewById(R.id.id_tv_dialog_content);
        assertTrue(trial.getText().toString().startsWith("恭喜你获得3天体验会员"));

        OrderConfirmationDialog order = shownDialog(OrderConfirmationDialog.class);
        // Confirming the order dialog closes it and opens the member order list.
        click(order.findViewById(R.id.id_tv_dialog_sure));
        assertFalse(order.isShowing());
        assertEquals(MemberOrderListActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nothingIsPromptedWithoutNewsOrLogin() {
        // logged out: the server is not even asked
        controller = startMain(server);
        assertEquals(0, server.count("/mine/getCouponNotViewedList") + server.count("/mine/getIsOrderNotViewed"));
        StubServerRule.finishAnswers();
        controller.pause().stop().destroy();

        // the administrator has seen his order and has no coupons nor trial
        JGApplication.setAccess_token("admin-access-token");
        controller = startMain(server);
        assertTrue(StubServerRule.idleUntil(() -> server.count("/mine/getIsOrderNotViewed") > 0
                && server.count("/mine/getCouponNotViewedList") > 0 && server.count("/mine/getMemberFuseList") > 0));
        StubServerRule.finishAnswers();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertEquals("张建国", JGApplication.getUserTypeBean().getData().getName());

        // a coupon answer with another code (e.g. an expired sign-in) shows nothing
        controller.pause().stop().destroy();
        JGApplication.setAccess_token("user-access-token");
        server.refuseNext("/mine/getCouponNotViewedList", "登录已过期");
        controller = startMain(server);
        // The count must be more than one because the administrator's run already sent one coupon
        // request; the second comes from this run.
        assertTrue(StubServerRule.idleUntil(() -> server.count("/mine/getCouponNotViewedList") > 1));
        StubServerRule.finishAnswers();
        assertEquals(null, shownDialog(ReceiveCouponsDialog.class));
    }
}
