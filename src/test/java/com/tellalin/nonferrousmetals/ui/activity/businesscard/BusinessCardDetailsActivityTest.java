/*
 * Opens the signed-in user's own card the way a user does: MainActivity, then the mine tab, then a
 * tap on the avatar. That tap is expected to request /card/getDetail for the stored userId before
 * it starts BusinessCardDetailsActivity. The first test reads the card fields, waits for the
 * circle fragment to list one post, dials the number and goes back. The second test removes post
 * c1 on the stub server first, so the circle tab shows its empty view.
 */
package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import static android.os.Looper.getMainLooper;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.radish.framelibrary.utils.SPUtils;
import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.fragment.card.CardCircleFragment;
import com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest;
import com.tellalin.nonferrousmetals.ui.fragment.mine.MineFragment;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The signed-in user's own card, opened from the avatar on the mine tab. */
@RunWith(AndroidJUnit4.class)
public class BusinessCardDetailsActivityTest {
    private final StubServer server = StubServerRule.ensureStarted();
    private BusinessCardDetailsActivity activity;

    @Before
    public void signedIn() throws Exception {
        server.reset();
        JGApplication.setAccess_token("user-access-token");
        JGApplication.setRefresh_token("user-refresh-token");
        // The stored userId is the value that the requests to /card/getDetail and /circle/getList
        // are expected to carry.
        SPUtils.put(JGApplication.context, "userId", "u1002");
        StubServerRule.forgetLastClick();
    }

    private void openFromMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_ll_mine).performClick();
        // Lets the mine fragment attach before page() looks for it.
        shadowOf(getMainLooper()).idle();
        page(main, MineFragment.class).findViewById(R.id.id_iv_head_portrait).performClick();
        // The avatar tap starts the card screen only after its request is answered, so the loop
        // turns until a started activity is queued.
        assertTrue(StubServerRule.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals("u1002", server.lastRequest("/card/getDetail").params.get("userId"));
        // Robolectric records started activities without launching them, so the screen is built
        // from the recorded intent.
        activity = Robolectric.buildActivity(BusinessCardDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View circlePage() {
        return page(activity, CardCircleFragment.class);
    }

    private int circleRows() {
        View page = circlePage();
        // Returns -1 while the circle fragment is not yet attached, so a wait on a row count keeps
        // polling instead of throwing.
        return page == null ? -1 : ((RecyclerView) page.findViewById(R.id.id_recycler_view_card_circle)).getAdapter().getItemCount();
    }

    @After
    public void tearDown() {
        StubServerRule.finishAnswers();
    }

    @Test
    public void showsTheCardWithTheOwnersPostsAndDialsTheOwner() {
        openFromMine();
        assertEquals("苏州明达铝制品厂", text(R.id.id_tv_corporate_name));
        assertEquals("李明", text(R.id.id_tv_name));
        assertEquals("13900000002", text(R.id.id_tv_phone));
        assertEquals("加工厂", text(R.id.id_tv_identity));
        // endsWith is used because the view puts other text before the supply label.
        assertTrue(text(R.id.id_tv_supply).endsWith("供应：供应铝型材边角料"));
        assertTrue(text(R.id.id_tv_demand).endsWith("采购：求购铝棒"));

        assertTrue(StubServerRule.idleUntil(() -> circleRows() == 1));
        assertEquals("u1002", server.lastRequest("/circle/getList").params.get("userId"));

        activity.findViewById(R.id.id_tv_contact_number).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        // A main-loop turn must pass after the dial tap before the back tap is taken.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.title_left_imageview).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPostsTheCircleTabSaysSo() throws Exception {
        // With c1 removed, this user is expected to have no posts, which gives zero rows and the
        // empty view.
        HomePageFragmentTest.post("/circle/remove", "user-access-token", "ids", "c1");
        openFromMine();
        assertTrue(StubServerRule.idleUntil(() -> circlePage() != null
                && circlePage().findViewById(R.id.id_tv_card_circle_empty).getVisibility() == View.VISIBLE));
        assertEquals(0, circleRows());
    }
}
