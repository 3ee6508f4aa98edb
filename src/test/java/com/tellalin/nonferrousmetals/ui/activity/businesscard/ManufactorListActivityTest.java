/*
 * Opens ManufactorListActivity from a home page category button. It checks what each request to
 * the list endpoint sends and how many rows its answer gives. showsAfter is the common step: it
 * notes the request count, turns the main loop, moves the clock two seconds and runs the action.
 * It then advances the clock in 100 ms steps until a newer request has been answered with the
 * expected rows. pickArea picks a province and then a city in the area popup.
 */
package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import static android.os.Looper.getMainLooper;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest.laidOut;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.entity.businesscard.CardDetailBean;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragment;
import com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The manufacturer list the home page's category buttons open. */
@RunWith(AndroidJUnit4.class)
public class ManufactorListActivityTest {
    /**
     * The endpoint that showsAfter counts and that sent reads its parameters from.
     */
    private static final String LIST = "/manufactor/getRecommend2AllList";
    private final StubServer server = StubServerRule.ensureStarted();
    private ManufactorListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server.reset();
        StubServerRule.forgetLastClick();
    }

    /** Taps the home page's category button and opens the list it starts. */
    private void openFromHome(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page(main, HomePageFragment.class).findViewById(button).performClick();
        // The category button starts the list at once, so the intent can be read without waiting.
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(ManufactorListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.id_recycler_view_home_business_car);
    }

    /** Runs the action and waits until a new list request was answered with the given number of rows. */
    private void showsAfter(int rows, Runnable action) {
        // Counting first means an answer to an earlier request cannot end the wait.
        int before = server.count(LIST);
        shadowOf(getMainLooper()).idle();
        // The idle and the two-second step come before the action, so nothing the previous action
        // left on the main loop or timed against the clock is still pending.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        action.run();
        assertTrue(StubServerRule.idleUntil(() -> {
            // Each poll moves the clock so messages posted with a delay can fire.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return server.count(LIST) > before && list.getAdapter().getItemCount() == rows;
        }));
    }

    private String sent(String name) {
        return server.lastRequest(LIST).params.get(name);
    }

    private void pickArea(int province, int city) {
        activity.findViewById(R.id.id_tv_select_area).performClick();
        // Both lists are clicked by position, with the position also passed as the row id and no
        // row view.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.id_lv_area_province)).performItemClick(null, province, province);
        ((ListView) popup.getContentView().findViewById(R.id.id_lv_area_city)).performItemClick(null, city, city);
    }

    @After
    public void tearDown() {
        StubServerRule.finishAnswers();
    }

    @Test
    public void listsTheCategorysManufacturersAndATapOpensOne() {
        // Opening the screen is itself the action, so its first answer is waited on like any later
        // one.
        showsAfter(2, () -> openFromHome(R.id.id_btn_foundry));
        assertEquals("铸造厂", ((TextView) activity.findViewById(R.id.title_middle_textview)).getText().toString());
        // The foundry button is expected to send classification id "2".
        assertEquals("2", sent("manufacturerClassificationId"));

        // laidOut makes sure the holder at position 1 exists before it is clicked.
        laidOut(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManufacturerDetailsActivity.class.getName(), details.getComponent().getClassName());
        CardDetailBean bean = (CardDetailBean) details.getSerializableExtra("cardDetailBean");
        assertEquals("常州金源铜业有限公司", bean.getData().getCompanyName());
    }

    @Test
    public void searchTextAndAreaNarrowTheList() {
        showsAfter(2, () -> openFromHome(R.id.id_btn_foundry));
        ((EditText) activity.findViewById(R.id.id_et_search)).setText("华锐");
        showsAfter(1, () -> activity.findViewById(R.id.id_tv_search).performClick());
        assertEquals("华锐", sent("title"));

        // 江苏省 常州市: no foundry of that name there
        showsAfter(0, () -> pickArea(8, 3));
        // The district is sent as the city name and is also shown on the area label.
        assertEquals("常州市", sent("district"));
        assertEquals("常州市", ((TextView) activity.findViewById(R.id.id_tv_select_area)).getText().toString());

        // 全国 drops the area
        showsAfter(1, () -> pickArea(0, 0));
        assertEquals("", sent("district"));
    }
}
