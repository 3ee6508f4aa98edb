/*
 * Checks the two card lists opened from the home tab. The 更多 entry opens the recommended list in
 * PowerfulEnterpriseActivity, and the 名片 entry opens BusinessCardListActivity with its identity
 * popup. Each test starts MainActivity fresh, taps an entry and builds the started screen from its
 * intent; tearDown destroys both controllers. The public static helpers started and rows are the
 * shared steps for opening a screen from a tap and for waiting on a list's row count.
 */
package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import static com.tellalin.nonferrousmetals.MainActivityTest.click;
import static com.tellalin.nonferrousmetals.MainActivityTest.findText;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.waitFor;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest.laidOut;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.MainActivityTest;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.entity.businesscard.CardDetailBean;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** The card lists that the home tab's 名片 entry and the strength enterprises' 更多 open. */
@RunWith(AndroidJUnit4.class)
public class BusinessCardListActivityTest {
    private final StubServer server = StubServerRule.ensureStarted();
    private ActivityController<MainActivity> main;
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() throws Exception {
        MainActivityTest.freshStart(server);
        // The one card added here is a smelter with recommend set. It is expected third in the
        // recommended list and among the two rows the 冶炼厂 filter returns.
        server.add("cards", new HashMap<>(Map.of("userId", "u2901", "companyName", "江西鑫达冶炼有限公司", "name", "周平",
                "userType", "冶炼厂", "recommend", true)));
    }

    @After
    public void tearDown() {
        StubServerRule.finishAnswers();
        // The started screen is shut down before the MainActivity that launched it.
        screen.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** The screen that the last tap on `from` started, built from its intent. */
    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // Turns the main loop until the tap has queued an intent, so a tap that starts its screen
        // only after a server answer works too.
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume, so it runs like a
        // launched screen.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The screen's list once it holds that many rows, laid out. */
    public static RecyclerView rows(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        // Waits on the adapter's count, then lays the list out so view holders exist for position
        // lookups and clicks.
        assertTrue(StubServerRule.idleUntil(() -> list.getAdapter().getItemCount() == count));
        return laidOut(list);
    }

    private <T extends Activity> T openFromHome(int entry, Class<T> type) {
        // Both controllers are kept in fields so tearDown can destroy them.
        main = MainActivityTest.startMain(server);
        click(page(main.get(), HomePageFragment.class).findViewById(entry));
        screen = started(main.get(), type);
        return type.cast(screen.get());
    }

    @Test
    public void moreListsTheRecommendedCardsAndATapOpensTheCard() {
        PowerfulEnterpriseActivity activity = openFromHome(R.id.id_ll_more_business_card, PowerfulEnterpriseActivity.class);
        // Expects three rows with the added card at position 2, which the tap below relies on.
        RecyclerView list = rows(activity, 3);
        assertNotNull(findText(list, "江西鑫达冶炼有限公司"));

        click(list.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManufacturerDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The card reaches the details screen as a serialized CardDetailBean extra.
        assertEquals("周平", ((CardDetailBean) details.getSerializableExtra("cardDetailBean")).getData().getName());
    }

    @Test
    public void anIdentityNarrowsTheCardsAndClosingThePopupClearsItAndPagesAgain() {
        // Five more cards bring the unfiltered list to twelve. That fills a first page of ten and
        // leaves two for the load-more step at the end.
        for (int i = 0; i < 5; i++) {
            server.add("cards", new HashMap<>(Map.of("userId", "u291" + i, "companyName", "回收站" + i, "userType", "回收商")));
        }
        BusinessCardListActivity activity = openFromHome(R.id.id_ll_news_business_card, BusinessCardListActivity.class);
        rows(activity, 10);
        TextView label = activity.findViewById(R.id.id_tv_identity);
        click(label);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView identities = popup.getContentView().findViewById(R.id.id_list_popup);
        // The identity entries load asynchronously, so the loop turns until more than one is
        // listed.
        assertTrue(StubServerRule.idleUntil(() -> identities.getAdapter().getCount() > 1));
        // The row view from the adapter is clicked directly; the first identity is expected to be
        // 冶炼厂.
        identities.getAdapter().getView(0, null, identities).performClick();
        assertFalse(popup.isShowing());
        // The filtered answer holds just two cards and is sent with userType 冶炼厂.
        assertNotNull(findText(rows(activity, 2), "江西鑫达冶炼有限公司"));
        assertEquals("冶炼厂", server.lastRequest("/card/getList").params.get("userType"));
        assertEquals("冶炼厂", label.getText().toString());

        click(label);
        assertTrue(popup.isShowing());
        // Closing the popup through its close bar clears the filter. The list returns to ten rows,
        // userType is sent empty and the label goes back to its default.
        popup.getContentView().findViewById(R.id.id_ll_close).performClick();
        rows(activity, 10);
        assertEquals("", server.lastRequest("/card/getList").params.get("userType"));
        assertEquals("用户身份", label.getText().toString());

        // the one-page answer for the identity does not keep the whole list from paging
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.id_smart_refresh_layout)).autoLoadMore());
        // Twelve rows means the second page of two was appended to the first ten rather than
        // replacing them.
        waitFor(() -> activity.<RecyclerView>findViewById(R.id.id_recycler_view).getAdapter().getItemCount() == 12);
        assertEquals("1", server.lastRequest("/card/getList").params.get("page"));
    }
}
