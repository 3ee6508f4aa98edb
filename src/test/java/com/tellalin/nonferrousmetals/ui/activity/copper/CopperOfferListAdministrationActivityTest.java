/*
 * Tests the copper price management list reached from AdministratorsActivity, and the details
 * screen that a row opens. open() sets the access token, starts AdministratorsActivity, taps its
 * 铜报价 entry, builds the started list and waits for four rows. rows() reads the laid-out row views
 * as "title status" strings, which the assertions compare. The tests check the status and title
 * params each reload sends to /Copperprice/getList, how refused or offline reloads end, and that a
 * status change made in the details screen reloads the list.
 */
package com.tellalin.nonferrousmetals.ui.activity.copper;

import static com.tellalin.nonferrousmetals.ui.fragment.mine.CopperOfferFragmentTest.click;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CopperOfferFragmentTest.idle;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CopperOfferFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.mine.AdministratorsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The copper price management, reached from AdministratorsActivity's "铜报价" entry, and the
 * management details it opens.
 */
@RunWith(AndroidJUnit4.class)
public class CopperOfferListAdministrationActivityTest {
    private static final String LIST = "/Copperprice/getList";
    private StubServer server;
    private CopperOfferListAdministrationActivity list;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServerRule.ensureStarted();
        server.reset();
        // Makes both accounts members with an expiry one minute after now, long enough for any
        // test.
        server.grantMembership("u1001", System.currentTimeMillis() + 60000);
        server.grantMembership("u1002", System.currentTimeMillis() + 60000);
    }

    /** Closes the screens so that they stop listening for OfferRefreshBus. */
    @After
    public void closeAll() {
        StubServerRule.finishAnswers();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Clearing lets a test call closeAll midway, as the last one does, without the @After call
        // ending the same screens twice.
        opened.clear();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private void open(String token) {
        // Set before any screen starts, so the screens started next see this token.
        JGApplication.setAccess_token(token);
        Activity administrators = start(AdministratorsActivity.class, null);
        click(administrators.findViewById(R.id.id_tv_copper_offer));
        Intent intent = shadowOf(administrators).getNextStartedActivity();
        list = start(CopperOfferListAdministrationActivity.class, intent);
        assertTrue(idle(() -> rows().size() == 4));
    }

    /** Each row as "title status". */
    private List<String> rows() {
        // Reads only attached children, so rows reflects what is laid out, not everything in the
        // adapter.
        RecyclerView view = list.findViewById(R.id.id_recycler_view_offer_administration);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            rows.add(((TextView) view.getChildAt(i).findViewById(R.id.id_tv_offer_title)).getText() + " "
                    + ((TextView) view.getChildAt(i).findViewById(R.id.id_tv_offer_status)).getText());
        }
        return rows;
    }

    private void chooseStatus(int position) {
        click(list.findViewById(R.id.id_rl_select_selection_state));
        assertTrue(list.selectionStatePopupWindow.isShowing());
        ListView states = list.selectionStatePopupWindow.getContentView().findViewById(R.id.id_list_selection_state);
        // Clicks the option through a view fresh from the popup list's adapter rather than a
        // laid-out child.
        click(states.getAdapter().getView(position, null, states));
        assertFalse(list.selectionStatePopupWindow.isShowing());
    }

    /** Taps the first row and opens the details screen it asks for. */
    private CopperOfferAdministrationDetailsActivity openDetails() {
        click(((RecyclerView) list.findViewById(R.id.id_recycler_view_offer_administration)).getChildAt(0));
        // The row tap may start the details asynchronously, so peek waits without taking the
        // intent.
        assertTrue(idle(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The first row is priceId 201 with status 1, and the page URL the details show carries
        // the same id.
        assertEquals("201", intent.getStringExtra("priceId"));
        assertEquals(1, intent.getIntExtra("status", -1));
        assertTrue(intent.getStringExtra("url").endsWith("/page/Copperprice?priceId=201"));
        return start(CopperOfferAdministrationDetailsActivity.class, intent);
    }

    @Test
    public void statusFilterAndTitleSearchNarrowTheList() {
        open("admin-access-token");
        assertTrue(rows().contains("8mm低氧铜杆 屏蔽"));
        assertEquals("", server.lastRequest(LIST).params.get("status"));

        // Position 2 is 屏蔽 and sends status "0"; position 1, chosen next, sends "1" and leaves
        // three rows.
        chooseStatus(2);
        assertEquals("屏蔽", ((TextView) list.findViewById(R.id.id_tv_select_selection_state)).getText().toString());
        assertTrue(idle(() -> rows().equals(List.of("8mm低氧铜杆 屏蔽"))));
        assertEquals("0", server.lastRequest(LIST).params.get("status"));

        chooseStatus(1);
        assertTrue(idle(() -> rows().size() == 3));
        assertEquals("1", server.lastRequest(LIST).params.get("status"));

        ((EditText) list.findViewById(R.id.id_et_search)).setText("光亮");
        // The search sends the typed text as the title param and leaves one row.
        click(list.findViewById(R.id.id_tv_search));
        assertTrue(idle(() -> rows().equals(List.of("光亮铜（江浙） 启用"))));
        assertEquals("光亮", server.lastRequest(LIST).params.get("title"));

        click(list.findViewById(R.id.title_left_imageview));
        assertTrue(list.isFinishing());
    }

    @Test
    public void aRefusedOrOfflineReloadEndsItsSpinnerAndKeepsTheList() {
        open("admin-access-token");
        SmartRefreshLayout layout = list.findViewById(R.id.id_smart_refresh_layout_offer_administration);
        // Only the next reload is refused; the count taken before it shows that the refresh really
        // asked again.
        server.refuseNext(LIST, "服务器繁忙");
        int loads = server.count(LIST);
        // autoRefresh returns true when it starts a refresh, so false would mean the spinner never
        // began.
        assertTrue(layout.autoRefresh());
        // RefreshState.None means the spinner was finished even though the answer was an error.
        assertTrue(idle(() -> server.count(LIST) > loads && layout.getState() == RefreshState.None));
        // With no active network, the next reload must still end its spinner.
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(layout.autoRefresh());
        assertTrue(idle(() -> layout.getState() == RefreshState.None));
        assertEquals(4, rows().size());
    }

    @Test
    public void turningAPriceOffInItsDetailsRefreshesTheListWithItsNewStatus() {
        open("admin-access-token");
        assertTrue(rows().contains("长江现货1#电解铜 启用"));
        CopperOfferAdministrationDetailsActivity details = openDetails();
        TextView button = details.findViewById(R.id.id_btn_offer_status);
        // An enabled price, status 1, offers 屏蔽 as its action.
        assertEquals("屏蔽", button.getText().toString());
        int loads = server.count(LIST);

        // The disable call closes the details, and the list reloads on its own, exactly once,
        // showing the new status.
        click(button);
        assertTrue(idle(details::isFinishing));
        assertEquals("201", server.lastRequest("/Copperprice/disable").params.get("priceId"));
        assertTrue(idle(() -> rows().contains("长江现货1#电解铜 屏蔽")));
        assertEquals(loads + 1, server.count(LIST));
    }

    @Test
    public void aRefusedChangeShowsTheMessageAndKeepsTheListAndAGuestIsAskedToSignIn() {
        open("user-access-token");
        List<String> before = rows();
        CopperOfferAdministrationDetailsActivity details = openDetails();
        int loads = server.count(LIST);

        click(details.findViewById(R.id.id_btn_offer_status));
        // The change is refused for user-access-token with 无权操作, shown as a toast while the
        // details stay open.
        assertTrue(idle(() -> "无权操作".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(details.isFinishing());
        assertEquals(before, rows());
        assertEquals(loads, server.count(LIST));

        // Ends every screen and clears opened, so the guest run starts from a new
        // AdministratorsActivity.
        closeAll();
        // Reopened as a guest, the list still loads its four rows, since open waits for them.
        open("");
        int detailRequests = server.count("/Copperprice/getDetail");
        click(((RecyclerView) list.findViewById(R.id.id_recycler_view_offer_administration)).getChildAt(0));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("你还未登录/注册，请先登录/注册了再查看信息。"));
        // The guest gets a sign-in dialog, and the tap sends no /Copperprice/getDetail request.
        assertEquals(detailRequests, server.count("/Copperprice/getDetail"));
    }
}
