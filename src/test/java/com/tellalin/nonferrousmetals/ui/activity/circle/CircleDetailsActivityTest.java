/*
 * Tests CircleDetailsActivity reached in two ways: a tap on a row in MainActivity's circle tab,
 * and an opened notification that MyMessageReceiver handles with only the post id. The user is
 * signed in as u1002, the author of C1, so the edit and delete controls show on C1 but not on C2.
 * The helpers come from CircleFragmentTest. Every controller built is collected in opened, so
 * close() can shut them all after each test, whatever the result.
 */
package com.tellalin.nonferrousmetals.ui.activity.circle;

import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.C1;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.closeAll;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.C2;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.askServer;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.dialogSays;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.openTab;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.row;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.signIn;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.tap;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.titles;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.component.MyMessageReceiver;
import com.tellalin.nonferrousmetals.entity.circle.CircleDetailsBean;
import com.tellalin.nonferrousmetals.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The detail screen, opened from a tap in the circle tab or from a push. */
@RunWith(AndroidJUnit4.class)
public class CircleDetailsActivityTest {
    private final StubServer server = StubServerRule.ensureStarted();
    /**
     * Detail screens are inserted at the front and MainActivity is appended, so closeAll gets the
     * detail screens before the main screen.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void signedInAsTheAuthorOfC1() throws Exception {
        server.reset();
        signIn("user-access-token", "u1002");
    }

    @After
    public void close() {
        closeAll(opened);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    private void openCircleTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        main = controller.get();
        // openTab also returns the circle tab's list, which tapRow and the last test use.
        list = openTab(controller);
    }

    /** Taps the row in the circle tab and opens the screen the tab starts. */
    private CircleDetailsActivity tapRow(String title) {
        openCircleTab();
        // The row is found by its title, so the test does not depend on list order.
        tap(row(list, titles(list).indexOf(title)));
        // The screen may be started later than the tap itself, so the test waits for the intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The recorded intent is replayed through start(), so this screen is also closed after the
        // test.
        return start(CircleDetailsActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aTapShowsThePostAndItsAuthorCanEditIt() {
        CircleDetailsActivity details = tapRow(C1);
        assertEquals(C1, text(details, R.id.id_tv_circle_details_content));
        assertEquals("李明", text(details, R.id.id_tv_circle_details_user_name));
        assertEquals("供应", text(details, R.id.id_tv_circle_details_type));
        assertEquals("废铝", text(details, R.id.id_tv_circle_details_classification));
        // C1 is expected to carry a single picture.
        assertEquals(1, ((LinearLayout) details.findViewById(R.id.id_ll_circle_details_pictures)).getChildCount());
        // The author block shows because the signed-in user wrote C1.
        assertEquals(View.VISIBLE, details.findViewById(R.id.id_ll_circle_details_author).getVisibility());

        tap(details.findViewById(R.id.id_btn_circle_details_edit));
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(CircleModificationActivity.class.getName(), edit.getComponent().getClassName());
        // Edit hands the whole post to CircleModificationActivity as a serialized bean with id c1.
        assertEquals("c1", ((CircleDetailsBean) edit.getSerializableExtra("circleDetailsBean")).getData().getId());
    }

    @Test
    public void aPushWithOnlyTheIdLoadsThePostAndAnotherUserCannotEditIt() {
        // The payload gives a send type and the post id. The receiver starts the screen through
        // the application context, so the intent is read from the application's shadow.
        new MyMessageReceiver().onNotificationOpened(ApplicationProvider.getApplicationContext(), "t", "s",
                "{\"sendType\":\"1\",\"sendValue\":\"c2\"}");
        Intent push = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        CircleDetailsActivity details = start(CircleDetailsActivity.class, push);
        // Only the id came with the push, so the content appears once the post has been fetched.
        waitFor(() -> C2.equals(text(details, R.id.id_tv_circle_details_content)));
        // The fetch is expected to send the pushed id as circleId.
        assertEquals("c2", server.lastRequest("/circle/getDetail").params.get("circleId"));
        // C2 belongs to another user, so the author block stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.id_ll_circle_details_author).getVisibility());
    }

    @Test
    public void theAuthorsDeleteClosesTheScreenAndRemovesTheRow() {
        CircleDetailsActivity details = tapRow(C1);
        tap(details.findViewById(R.id.id_btn_circle_details_delete));
        // The delete goes through a confirmation prompt before anything is removed.
        dialogSays("是否删除此条圈子信息", "马上删除");
        waitFor(details::isFinishing);
        // The removal is sent with the post id as ids.
        assertEquals("c1", server.lastRequest("/circle/remove").params.get("ids"));
        // The tab refreshes after the delete and keeps three rows without C1.
        waitFor(() -> titles(list).size() == 3);
        assertFalse(titles(list).contains(C1));
    }

    @Test
    public void aPostGoneFromTheServerGivesTheDialogOnATapAndAToastOnAPush() throws Exception {
        openCircleTab();
        askServer("/circle/remove", "ids", "c1"); // removed while the list still shows it
        // The row is still shown, so the tap reaches a post the server no longer has.
        tap(row(list, titles(list).indexOf(C1)));
        dialogSays("该信息不存在或已删除", "知道了");
        // A tap on a missing post shows the dialog and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Opening with only circleId, as from a push, reports the missing post as a toast instead
        // of the dialog.
        start(CircleDetailsActivity.class, new Intent(main, CircleDetailsActivity.class).putExtra("circleId", "c1"));
        waitFor(() -> "该信息不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
    }
}
