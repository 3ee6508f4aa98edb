/*
 * Checks the three video lists against the stub server, which holds from setUp a video v9 by user
 * u1002: the home tab's video screen, where a tapped row plays, and the mine tab's own and
 * collected videos. open() starts the app at SplashActivity and follows it to the main screen. It
 * then taps a tab and its entry, follows that to the list screen, and waits for the expected row
 * count with BusinessCardListActivityTest.rows. The two controllers it keeps are closed in
 * tearDown, the list screen first.
 */
package com.tellalin.nonferrousmetals.video.activity;

import static com.tellalin.nonferrousmetals.MainActivityTest.click;
import static com.tellalin.nonferrousmetals.MainActivityTest.findText;
import static com.tellalin.nonferrousmetals.ui.activity.businesscard.BusinessCardListActivityTest.rows;
import static com.tellalin.nonferrousmetals.ui.activity.businesscard.BusinessCardListActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.MainActivityTest;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** The video screens: 视频 on the home tab, 我的视频 and 视频收藏 on the mine tab. */
@RunWith(AndroidJUnit4.class)
public class VideoInformationActivityTest {
    /**
     * Path that the added video row points at; the player's path is compared with it.
     */
    private static final String VIDEO = "http://127.0.0.1/videos/v9.mp4";
    private final StubServer server = StubServerRule.ensureStarted();
    private ActivityController<MainActivity> main;
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() throws Exception {
        MainActivityTest.freshStart(server);
        // Map.of gives a map that cannot be changed, so it is copied into a HashMap that the
        // server can change.
        server.add("videos", new HashMap<>(Map.of("id", "v9", "userId", "u1002", "title", "光亮铜现场验货",
                "videoUrl", VIDEO, "videoPic", "")));
    }

    @After
    public void tearDown() {
        StubServerRule.finishAnswers();
        screen.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Starts the app through the splash screen (which loads the video switch) and taps the tab's entry. */
    private RecyclerView open(String token, int tab, int entry, Class<? extends Activity> type, int rows) {
        JGApplication.setAccess_token(token);
        // started takes the launching activity and the screen it should start, and returns that
        // screen's controller.
        main = started(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        click(main.get().findViewById(tab));
        View entryView = main.get().findViewById(entry);
        // The entry must be visible before the tap, since its visibility follows the video switch.
        assertEquals(View.VISIBLE, entryView.getVisibility());
        click(entryView);
        screen = started(main.get(), type);
        // Waits until the list has the expected row count; v9's title must be among its texts.
        RecyclerView list = rows(screen.get(), rows);
        assertNotNull(findText(list, "光亮铜现场验货"));
        return list;
    }

    @Test
    public void homeVideosPlayATappedOne() {
        // Three rows on the home list; the row at position 2 is tapped.
        RecyclerView list = open("", R.id.id_ll_home_page, R.id.id_ll_video, VideoInformationActivity.class, 3);
        click(list.findViewHolderForAdapterPosition(2).itemView);
        VideoView player = screen.get().findViewById(R.id.id_video_view);
        // isShown needs the player and all its parents to be visible; isPlaying shows that the tap
        // started playback.
        assertTrue(player.isShown() && player.isPlaying());
        assertEquals(VIDEO, shadowOf(player).getVideoPath());
    }

    @Test
    public void myVideosAreTheUsersOwn() {
        // The own-videos list must hold 2 rows, one of them v9, which belongs to u1002.
        open("user-access-token", R.id.id_ll_mine, R.id.id_rl_mine_video, MyVideoActivity.class, 2);
    }

    @Test
    public void collectedVideosAreTheUsersCollection() {
        // Adds v9 to user u1002's collection, so the collection list shows it among its 2 rows.
        server.add("videoCollects", new HashMap<>(Map.of("userId", "u1002", "videoId", "v9")));
        open("user-access-token", R.id.id_ll_mine, R.id.id_rl_mine_video_collection, VideoCollectionActivity.class, 2);
    }
}
