/*
 * Opens push notifications through MyMessageReceiver and MyMessageIntentService with different
 * extra maps, and checks which screen each starts, if any, or which tab switch it posts. open
 * calls the receiver and takes the next started intent from the application's queue. That also
 * removes the intent, so each check sees only its own start.
 */
package com.tellalin.nonferrousmetals.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.bus.MinaSwitchFragmentBus;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.member.MyMoreMemberListActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.MyCircleActivity;
import com.tellalin.nonferrousmetals.ui.activity.mine.NoticeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

@RunWith(AndroidJUnit4.class)
public class MyMessageReceiverTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    private Intent open(String extraMap) {
        new MyMessageReceiver().onNotificationOpened(app, "title", "summary", extraMap);
        // The result is null when the notification started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private String screen(String extraMap) {
        return open(extraMap).getComponent().getClassName();
    }

    @Test
    public void openedNotificationStartsTheScreenOfItsType() {
        // sendType 1 opens the circle details with sendValue as circleId; types 3 and 5 open the
        // member list and my circles.
        Intent circle = open("{\"sendType\":\"1\",\"sendValue\":\"c1\"}");
        assertEquals(CircleDetailsActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("c1", circle.getStringExtra("circleId"));
        assertEquals(MyMoreMemberListActivity.class.getName(), screen("{\"sendType\":\"3\"}"));
        assertEquals(MyCircleActivity.class.getName(), screen("{\"sendType\":\"5\"}"));
        // without a type: the main screen when logged out, the notices when logged in
        assertEquals(MainActivity.class.getName(), screen("{}"));
        JGApplication.setAccess_token("token");
        assertEquals(NoticeActivity.class.getName(), screen("{}"));
    }

    @Test
    public void aNotificationWithNoTargetStartsNothingAndOneWithNoParametersOpensTheApp() {
        // A circle type with an empty sendValue and the unknown type 9 start nothing, while a null
        // extra map opens the main screen.
        assertNull(open("{\"sendType\":\"1\",\"sendValue\":\"\"}"));
        assertNull(open("{\"sendType\":\"9\"}"));
        assertEquals(MainActivity.class.getName(), screen(null));
        // the intent service routes alike
        new MyMessageIntentService().onNotificationOpened(app, "title", "summary", "{\"sendType\":\"9\"}");
        // Of the service's two calls only the empty map starts a screen, so one intent is queued
        // and the next read is null.
        new MyMessageIntentService().onNotificationOpened(app, "title", "summary", "");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tabTypesPostTheirSwitchCodeAndStartNothing() {
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        try {
            assertNull(open("{\"sendType\":\"2\"}"));
            assertNull(open("{\"sendType\":\"4\"}"));
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
        // Type 2 posts 7 and type 4 posts 8, in that order; in MainActivityTest, 7 selects the
        // aluminium page and 8 the copper page.
        assertEquals(List.of(7, 8), recorder.codes);
    }

    public static class Recorder {
        /**
         * The list is filled on the posting thread, which is the test thread here, since both
         * posts happen inside open.
         */
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(MinaSwitchFragmentBus bus) {
            codes.add(bus.getType());
        }
    }
}
