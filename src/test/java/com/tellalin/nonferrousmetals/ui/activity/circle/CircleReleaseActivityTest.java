/*
 * Covers publishing a new circle post from a signed-in account. One test goes from MainActivity's
 * circle tab, through the tab's title-bar button, to CircleReleaseActivity, fills in the text and
 * two radio choices, and releases. It then checks both the /circle/add params and the tab's list.
 * The other test starts the form on its own and checks that empty text is refused before anything
 * is sent.
 */
package com.tellalin.nonferrousmetals.ui.activity.circle;

import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.closeAll;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.latestToast;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.openTab;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.signIn;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.tabView;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.tap;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.titles;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CircleFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** Free publish from the circle tab. */
@RunWith(AndroidJUnit4.class)
public class CircleReleaseActivityTest {
    private final StubServer server = StubServerRule.ensureStarted();
    /**
     * Stays null in the test that starts the form without MainActivity, which is why close builds
     * its list from main.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<CircleReleaseActivity> release;

    @Before
    public void signedIn() throws Exception {
        server.reset();
        signIn("user-access-token", "u1002");
    }

    @After
    public void close() {
        // Lists the release form first, ahead of the screen that opened it.
        closeAll(main == null ? List.of(release) : List.of(release, main));
    }

    @Test
    public void aReleasedPostAppearsAtTheTopOfTheList() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = openTab(main);
        waitFor(() -> JGApplication.getUserTypeBean() != null);
        tap(tabView(main.get(), R.id.title_right_textview));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CircleReleaseActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is only recorded, so the form is built from it here.
        release = Robolectric.buildActivity(CircleReleaseActivity.class, intent).setup();
        CircleReleaseActivity form = release.get();
        ((EditText) form.findViewById(R.id.circle_release_content_et)).setText("求购铝易拉罐，长期有效");
        tap(form.findViewById(R.id.id_rb_circle_demand));
        tap(form.findViewById(R.id.id_rb_circle_aluminium));
        tap(form.findViewById(R.id.id_btn_release));
        waitFor(form::isFinishing);
        Map<String, String> sent = server.lastRequest("/circle/add").params;
        assertEquals("求购", sent.get("type"));
        assertEquals("废铝", sent.get("classification"));
        // The test never types a district, so this checks that the form fills it in itself.
        assertEquals("苏州市", sent.get("district"));
        // Waiting for five titles gives the list time to refresh after the form closes; the new
        // post must then come first.
        waitFor(() -> titles(list).size() == 5);
        assertEquals("求购铝易拉罐，长期有效", titles(list).get(0));
    }

    @Test
    public void emptyTextIsRefused() {
        release = Robolectric.buildActivity(CircleReleaseActivity.class).setup();
        tap(release.get().findViewById(R.id.id_btn_release));
        assertEquals("内容不能为空！", latestToast());
        assertEquals(0, server.count("/circle/add"));
        assertFalse(release.get().isFinishing());
    }
}
