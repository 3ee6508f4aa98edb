/*
 * Drives the main screen's mine tab against the stub server to check the rows that need a login.
 * Logged out, a row tap shows a login prompt whose button leads to the login screen; once an
 * access token is set, the same row opens its own screen with no prompt. Each test starts from
 * MainActivityTest.freshStart, builds the main screen through openMineTab, and checks what was
 * started by popping intents from Robolectric's started-activity queue.
 */
package com.tellalin.nonferrousmetals.ui.fragment.mine;

import static com.tellalin.nonferrousmetals.MainActivityTest.click;
import static com.tellalin.nonferrousmetals.MainActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.radish.framelibrary.widget.GeneralDialog;
import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.MainActivityTest;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.mine.CouponsListActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.MemberOrderListActivity;
import com.tellalin.nonferrousmetals.ui.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/** The mine tab's rows that need a signed-in user. */
@RunWith(AndroidJUnit4.class)
public class MineFragmentTest {
    /**
     * Field initializer, so the server is running for each test instance before setUp hands it to
     * freshStart.
     */
    private final StubServer server = StubServerRule.ensureStarted();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        MainActivityTest.freshStart(server);
    }

    @After
    public void tearDown() {
        StubServerRule.finishAnswers();
        // main stays null when a test fails before openMineTab, so the lifecycle calls are skipped
        // then.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private MainActivity openMineTab() {
        main = MainActivityTest.startMain(server);
        click(main.get().findViewById(R.id.id_ll_mine));
        return main.get();
    }

    private String nextScreen() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // screen, and null once none is left.
        android.content.Intent next = shadowOf(main.get()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aRowBehindLoginPromptsWhenLoggedOutAndOpensWhenLoggedIn() {
        MainActivity activity = openMineTab();
        click(activity.findViewById(R.id.id_rl_mine_coupon));
        // Logged out, the tap starts no screen and shows the prompt instead.
        assertNull(nextScreen());
        Dialog prompt = MainActivityTest.shownDialog(GeneralDialog.class);
        assertNotNull(findText(prompt.getWindow().getDecorView(), "你还未登录/注册，请先登录/注册了再查看信息。"));
        click(findText(prompt.getWindow().getDecorView(), "去登录"));
        assertFalse(prompt.isShowing());
        assertEquals(LoginActivity.class.getName(), nextScreen());

        // The token is set while the same screen keeps running, so the second tap shows that the
        // row reads the login state when it is tapped, not when the screen started.
        JGApplication.setAccess_token("user-access-token");
        click(activity.findViewById(R.id.id_rl_mine_coupon));
        assertEquals(CouponsListActivity.class.getName(), nextScreen());
        assertNull(MainActivityTest.shownDialog(GeneralDialog.class));
    }

    @Test
    public void theMemberOrderRowOpensOnlyTheOrderList() {
        JGApplication.setAccess_token("user-access-token");
        MainActivity activity = openMineTab();
        // Waits until the signed-in user's name from the server is on screen, so the tab has
        // finished loading before the row is tapped.
        assertTrue(StubServerRule.idleUntil(() -> "李明".equals(
                ((android.widget.TextView) activity.findViewById(R.id.id_tv_mine_name)).getText().toString())));
        click(activity.findViewById(R.id.id_rl_mine_order));
        assertEquals(MemberOrderListActivity.class.getName(), nextScreen());
        // The queue is empty after the order list, which proves the row started one screen and
        // nothing else.
        assertNull(nextScreen());
    }
}
