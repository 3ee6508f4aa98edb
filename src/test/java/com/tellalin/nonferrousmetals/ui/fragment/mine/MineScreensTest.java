/*
 * Walks the screens reached from the mine tab, from the main screen's prompts and from push
 * notifications, with data fed in through the stub server. Tests sign in or start logged out, add
 * rows to the server's collections with row(), and open a screen either by tapping a mine-tab row
 * (open) or by taking the next started intent (start). They then wait with shows() until the
 * screen's RecyclerView holds the expected row count and texts. Every ActivityController built,
 * the main screen included, is kept in screens so that tearDown can close them all through
 * CircleFragmentTest.closeAll.
 */
package com.tellalin.nonferrousmetals.ui.fragment.mine;

import static com.tellalin.nonferrousmetals.MainActivityTest.click;
import static com.tellalin.nonferrousmetals.MainActivityTest.findText;
import static com.tellalin.nonferrousmetals.MainActivityTest.shownDialog;
import static com.tellalin.nonferrousmetals.StubServerRule.idleUntil;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.signIn;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.radish.framelibrary.widget.GeneralDialog;
import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.MainActivityTest;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.component.MyMessageReceiver;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.circle.CircleReleaseActivity;
import com.tellalin.nonferrousmetals.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.nonferrousmetals.ui.activity.member.OpenMemberActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.CouponsListActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.CustomerServiceActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.MemberOrderListActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.MyCircleActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.MyCollectionActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.NoticeActivity;
import com.tellalin.nonferrousmetals.ui.activity.user.LoginActivity;
import com.tellalin.nonferrousmetals.ui.activity.user.PersonalInfoActivity;
import com.tellalin.nonferrousmetals.view.dialog.OrderConfirmationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The screens that the mine tab's rows, the main screen's prompts and the pushes open. */
@RunWith(AndroidJUnit4.class)
public class MineScreensTest {
    /**
     * Token passed to signIn by the tests that act as the administrator account, user id u1001.
     */
    private static final String ADMIN = "admin-access-token";
    /**
     * Title of the circle post the tests add; it is also how they find that post's row in a list.
     */
    private static final String CIRCLE = "收购废铜线，长期有效";
    private final StubServer server = StubServerRule.ensureStarted();
    /**
     * Every controller the test built, main included, in the order they were started, so tearDown
     * can close them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        MainActivityTest.freshStart(server);
    }

    @After
    public void tearDown() {
        CircleFragmentTest.closeAll(screens);
    }

    private MainActivity startMain() {
        main = MainActivityTest.startMain(server);
        screens.add(main);
        return main.get();
    }

    private MainActivity mineTab() {
        // Starts the main screen and switches to the mine tab.
        click(startMain().findViewById(R.id.id_ll_mine));
        return main.get();
    }

    /** Taps the mine tab's row and starts the screen it opens. */
    private <T extends Activity> T open(int rowId, Class<T> type) {
        click(main.get().findViewById(rowId));
        // Relies on the tap starting a screen; if it starts none, the intent is null and start
        // fails when it reads the intent's component.
        return start(shadowOf(main.get()).getNextStartedActivity(), type);
    }

    private <T extends Activity> T start(Intent intent, Class<T> type) {
        // Checks that the intent names the expected screen before building it, so a wrong target
        // fails here and not later as a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume with this intent, so it sees
        // the intent's extras.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static RecyclerView list(Activity screen) {
        return laidOut(screen.findViewById(R.id.id_recycler_view));
    }

    /** Every text under the view, one a line. */
    private static String texts(View view) {
        // Depth first: a TextView adds its text and a newline, then each child of a ViewGroup is
        // walked in order. A row holding the texts A and B gives A\nB\n, so shows() can match two
        // adjacent texts as one string with \n between them.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Waits until the screen's list shows every text and has that many rows. */
    private static void shows(Activity screen, int rows, String... texts) {
        // The list is looked up again on each poll. rows is the whole item count, so it includes
        // rows the server held before the test added one; for example, the notices list expects 2
        // after one message is added.
        assertTrue(idleUntil(() -> list(screen).getAdapter().getItemCount() == rows
                && Arrays.stream(texts).allMatch(texts(list(screen))::contains)));
    }

    private static void tapRow(Activity screen, int position) {
        // findViewHolderForAdapterPosition only finds a row that is bound, which is why list()
        // passes the view through laidOut first; the click goes to the row's root view.
        click(list(screen).findViewHolderForAdapterPosition(position).itemView);
    }

    /** A row for server.add from names and values (a row the server can change). */
    private static Map<String, Object> row(Object... namesAndValues) {
        // A HashMap instead of Map.of, so the map can be changed and may hold null values.
        Map<String, Object> row = new HashMap<>();
        // Arguments come in name, value pairs: row("id", "m9", "read", false) maps id to m9 and
        // read to false. An odd count throws ArrayIndexOutOfBoundsException on the last name, a
        // non-String name throws ClassCastException, and a repeated name keeps its last value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    private static String text(Activity screen, int id) {
        // EditText extends TextView, so input fields are read the same way.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheUserAndRefusesAnEmptyName() {
        signIn(ADMIN, "u1001");
        mineTab();
        PersonalInfoActivity info = open(R.id.id_rl_mine_data, PersonalInfoActivity.class);
        // The phone is the field waited for; once it shows, the name and district are asserted
        // directly.
        assertTrue(idleUntil(() -> "13800000001".equals(text(info, R.id.id_tv_personal_phone))));
        assertEquals("张建国", text(info, R.id.id_et_personal_name));
        assertEquals("上海市", text(info, R.id.id_tv_personal_district));

        ((EditText) info.findViewById(R.id.id_et_personal_name)).setText(" ");
        click(info.findViewById(R.id.id_btn_personal_save));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count("/user/userInfo/update"));
        assertFalse(info.isFinishing());
    }

    @Test
    public void aNewUserCompletesTheProfileFromThePromptAndThenMayPublish() {
        String phone = "13700009999";
        startMain();
        // Opens the login screen directly with an explicit intent, since no row is tapped for it.
        LoginActivity login = start(new Intent(main.get(), LoginActivity.class), LoginActivity.class);
        ((EditText) login.findViewById(R.id.id_et_phone)).setText(phone);
        click(login.findViewById(R.id.id_btn_get_verify));
        // The code the stub server sent to this phone is read back from the server and typed in.
        assertTrue(idleUntil(() -> server.lastCode(phone) != null));
        ((EditText) login.findViewById(R.id.id_et_verify_code)).setText(server.lastCode(phone));
        click(login.findViewById(R.id.id_btn_login));
        // Login is done once the user type data has been loaded into JGApplication.
        assertTrue(idleUntil(() -> JGApplication.getUserTypeBean() != null));

        click(main.get().findViewById(R.id.id_ll_circle));
        // The publish button in the circle tab's title bar; the same view is tapped again at the
        // end.
        View publish = CircleFragmentTest.tabView(main.get(), R.id.title_right_textview);
        click(publish);
        View prompt = shownDialog(GeneralDialog.class).getWindow().getDecorView();
        assertNotNull(findText(prompt, "你的资料还未完善，请先完善姓名、电话和地区。"));
        click(findText(prompt, "去完善"));
        // The prompt's button starts the profile screen from the main screen, so the intent is
        // taken from main's queue.
        PersonalInfoActivity info = start(shadowOf(main.get()).getNextStartedActivity(), PersonalInfoActivity.class);
        assertTrue(idleUntil(() -> phone.equals(text(info, R.id.id_tv_personal_phone))));
        ((EditText) info.findViewById(R.id.id_et_personal_name)).setText("王新");
        click(info.findViewById(R.id.id_tv_personal_district));
        PopupWindow areas = shadowOf(info.getApplication()).getLatestPopupWindow();
        ((ListView) areas.getContentView().findViewById(R.id.id_lv_area_province)).performItemClick(null, 3, 3);
        ((ListView) areas.getContentView().findViewById(R.id.id_lv_area_city)).performItemClick(null, 0, 0);
        click(info.findViewById(R.id.id_btn_personal_save));

        // the main screen loads the saved user again, and the profile check lets him publish
        assertTrue(idleUntil(() -> info.isFinishing() && JGApplication.getUserTypeBean() != null));
        assertEquals("王新", JGApplication.getUserTypeBean().getData().getName());
        assertEquals("上海市", JGApplication.getUserTypeBean().getData().getDistrict());
        // The very same view now starts the release screen instead of showing the prompt.
        click(publish);
        assertEquals(CircleReleaseActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMessagesAreListedAndThenCountAsRead() {
        signIn(ADMIN, "u1001");
        // An unread message for u1001 (read false) is what makes the mine tab's unread badge
        // appear.
        server.add("messages", row("id", "m9", "userId", "u1001", "title", "会员到期提醒", "content", "您的会员将于7天后到期", "read", false));
        View unread = mineTab().findViewById(R.id.id_tv_news_number);
        assertTrue(idleUntil(() -> unread.getVisibility() == View.VISIBLE));
        NoticeActivity notices = open(R.id.id_rl_mine_news, NoticeActivity.class);
        // The title is the app name with 助手 appended, read from resources so the test follows the
        // app_name string.
        assertEquals(notices.getString(R.string.app_name) + "助手", text(notices, R.id.title_middle_textview));
        // Two rows: the added message plus one more from the server; the title and content are
        // adjacent texts in the row.
        shows(notices, 2, "会员到期提醒\n您的会员将于7天后到期");

        // Pausing and resuming makes the main screen check the unread count again; the listed
        // messages now count as read, so the badge hides.
        main.pause().resume();
        assertTrue(idleUntil(() -> unread.getVisibility() == View.GONE));
    }

    @Test
    public void theCouponsShowAmountAndCondition() {
        signIn(ADMIN, "u1001");
        server.add("coupons", row("id", "k9", "userId", "u1001", "name", "年会员满减券", "amount", "100", "fullAmount", "1000", "viewed", true));
        mineTab();
        // Name, two spaces and ¥amount on one line, then the condition on the next: name 年会员满减券
        // and amount 100 give 年会员满减券  ¥100, and fullAmount 1000 gives 满1000元可用.
        shows(open(R.id.id_rl_mine_coupon, CouponsListActivity.class), 1, "年会员满减券  ¥100\n满1000元可用");
    }

    @Test
    public void theOrderPromptLeadsToTheOrdersAndThenStops() {
        signIn(ADMIN, "u1001");
        // viewed false marks the order unseen, which makes the main screen show the order
        // confirmation dialog on start.
        server.add("orders", row("id", "o9", "userId", "u1001", "orderNo", "M202609090009", "memberName", "铜价会员", "amount", "680", "viewed", false));
        startMain();
        assertTrue(idleUntil(() -> shownDialog(OrderConfirmationDialog.class) != null));
        // Confirming the dialog starts the member order list from the main screen.
        click(shownDialog(OrderConfirmationDialog.class).findViewById(R.id.id_tv_dialog_sure));
        shows(start(shadowOf(main.get()).getNextStartedActivity(), MemberOrderListActivity.class), 2,
                "订单号：M202609090009\n铜价会员  ¥680");

        // Counts the order checks so far, so the wait below can tell that the resume sent a new
        // one.
        int asked = server.count("/mine/getIsOrderNotViewed");
        main.pause().resume();
        assertTrue(idleUntil(() -> server.count("/mine/getIsOrderNotViewed") > asked));
        StubServerRule.finishAnswers();
        // With the order now seen, the check after resuming brings no second dialog.
        assertNull(shownDialog(OrderConfirmationDialog.class));
    }

    @Test
    public void aCollectedPostIsListedAndOpens() {
        signIn(ADMIN, "u1001");
        // A public post (status 1) by another user, u1002, which the administrator collects from
        // the circle tab.
        server.add("circles", row("id", "c9", "userId", "u1002", "userName", "李明", "title", CIRCLE, "status", 1));
        startMain();
        RecyclerView circles = CircleFragmentTest.openTab(main);
        // Finds the post's row by title, since the circle list holds other posts as well.
        int position = CircleFragmentTest.titles(circles).indexOf(CIRCLE);
        CircleFragmentTest.tap(CircleFragmentTest.row(circles, position).findViewById(R.id.id_tv_circle_collect));
        // Waits for the collect request, so the collection screen loads only after the server has
        // the collection.
        assertTrue(idleUntil(() -> server.count("/circle/collect/add") > 0));

        click(main.get().findViewById(R.id.id_ll_mine));
        MyCollectionActivity collection = open(R.id.id_rl_collection, MyCollectionActivity.class);
        shows(collection, 1, CIRCLE);
        tapRow(collection, 0);
        Intent details = shadowOf(collection).getNextStartedActivity();
        assertEquals(CircleDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the post id in the circleId extra.
        assertEquals("c9", details.getStringExtra("circleId"));
    }

    /** The administrator's own posts, his seed post and the added one, opened as a comment push opens them. */
    private MyCircleActivity ownPostsWithOneOf(int status) {
        signIn(ADMIN, "u1001");
        server.add("circles", row("id", "c9", "userId", "u1001", "userName", "张建国", "title", CIRCLE, "status", status));
        // The push handler starts its screen from the application context, so the intent is taken
        // from the application's queue, not an activity's.
        android.app.Application app = ApplicationProvider.getApplicationContext();
        // onNotificationOpened is called directly, without the push service; sendType 5 in the
        // extra JSON selects the own-posts screen.
        new MyMessageReceiver().onNotificationOpened(app, "title", "summary", "{\"sendType\":\"5\"}");
        MyCircleActivity mine = start(shadowOf(app).getNextStartedActivity(), MyCircleActivity.class);
        shows(mine, 2, CIRCLE);
        return mine;
    }

    @Test
    public void aCommentPushOpensTheUsersOwnPostsHiddenOnesToo() {
        // Status 0 marks the post hidden; shows() in the helper already asserts that it is listed
        // among the user's own posts.
        ownPostsWithOneOf(0);
    }

    @Test
    public void aPostDeletedFromTheDetailsLeavesTheUsersOwnPosts() {
        MyCircleActivity mine = ownPostsWithOneOf(1);
        // The added post is found by title, not by a fixed position.
        tapRow(mine, CircleFragmentTest.titles(list(mine)).indexOf(CIRCLE));
        CircleDetailsActivity details = start(shadowOf(mine).getNextStartedActivity(), CircleDetailsActivity.class);
        assertTrue(idleUntil(() -> CIRCLE.equals(text(details, R.id.id_tv_circle_details_content))));
        click(details.findViewById(R.id.id_btn_circle_details_delete));
        // Confirms the delete prompt with 马上删除.
        CircleFragmentTest.dialogSays("是否删除此条圈子信息", "马上删除");
        assertTrue(idleUntil(details::isFinishing));
        // The delete sends the post id in the ids parameter.
        assertEquals("c9", server.lastRequest("/circle/remove").params.get("ids"));
        // The own-posts screen, still open underneath, reloads to one row without the deleted
        // post.
        assertTrue(idleUntil(() -> list(mine).getAdapter().getItemCount() == 1));
        assertFalse(CircleFragmentTest.titles(list(mine)).contains(CIRCLE));
    }

    @Test
    public void everyMembershipShowsItsPeriodOrItsRemainingTimes() {
        signIn(ADMIN, "u1001");
        // limitType 2 with totalTimes 50 and remainTimes 7 gives the count form 总共50条，剩余7条 instead
        // of a period.
        server.add("members", row("userId", "u1001", "openStatus", "1", "memberTypeDesc", "铜价条数会员", "limitType", "2", "totalTimes", "50", "remainTimes", "7"));
        // startTime and expireTime of 0 give a period whose line ends in ，剩余0天; the dates before
        // it are not asserted.
        server.add("fuseMembers", row("userId", "u1001", "memberFuseName", "分拣会员", "openStatus", "1", "startTime", 0L, "expireTime", 0L));
        mineTab();
        MyMoreMemberListActivity members = open(R.id.id_ll_open, MyMoreMemberListActivity.class);
        // Three rows: the two added memberships and one more from the server. 分拣会员\n means the
        // name is the whole text of its view.
        shows(members, 3, "分拣会员\n", "，剩余0天\n", "铜价条数会员\n总共50条，剩余7条");
    }

    @Test
    public void openingAPlanRecordsAnOrderThatStillNeedsPayment() {
        signIn(ADMIN, "u1001");
        // A plan named 铝价月度会员 with price 198 and period 1个月, shown as ¥198 / 1个月.
        server.add("memberModels", row("id", "pm9", "moduleType", "1", "name", "铝价月度会员", "price", "198", "period", "1个月"));
        mineTab();
        OpenMemberActivity plans = open(R.id.id_rl_member_open, OpenMemberActivity.class);
        shows(plans, 4, "铝价月度会员\n¥198 / 1个月");
        // Row 3, the last of four, is the added plan, as the memberModelId pm9 sent below
        // confirms.
        tapRow(plans, 3);
        click(findText(shownDialog(GeneralDialog.class).getWindow().getDecorView(), "开通"));
        // Opening a plan records an order but does not activate the membership; the toast says
        // payment is still due.
        assertTrue(idleUntil(() -> "订单已生成，尚未支付，完成支付后才能开通会员".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("pm9", server.lastRequest("/member/apply").params.get("memberModelId"));
    }

    @Test
    public void customerServiceShowsTheConfiguredNumberAndDials() {
        mineTab();
        CustomerServiceActivity service = open(R.id.id_rl_my_the_same, CustomerServiceActivity.class);
        // The number comes from the server's configuration, so the test waits for it to appear.
        assertTrue(idleUntil(() -> "4008001234".equals(text(service, R.id.id_tv_customer_service_phone))));
        click(service.findViewById(R.id.id_btn_customer_service_call));
        // The call button starts a dial intent whose data is tel: followed by the shown number.
        assertEquals("tel:4008001234", shadowOf(service).getNextStartedActivity().getDataString());
    }
}
