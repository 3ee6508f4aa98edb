/*
 * Launches the splash screen with the cached system config cleared and waits until it finishes. By
 * then it must have sent a GET to /config/system/get, stored the answer in JGApplication, set
 * WX_API and started MainActivity.
 */
package com.tellalin.nonferrousmetals.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The launcher reads the system config and goes on to the main screen. */
@RunWith(AndroidJUnit4.class)
public class SplashActivityTest {
    private final StubServer server = StubServerRule.ensureStarted();

    @After
    public void tearDown() {
        // Runs after every test, including a failing one.
        StubServerRule.finishAnswers();
    }

    @Test
    public void theLauncherStoresTheConfigAndOpensTheMainScreen() throws Exception {
        server.reset();
        // Without this, a config left by an earlier test would let the checks below pass without a
        // new fetch.
        JGApplication.setConfigSystem(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The config arrives asynchronously, so the main loop keeps turning until the screen is
        // finishing.
        assertTrue(StubServerRule.idleUntil(splash::isFinishing));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GET", server.lastRequest("/config/system/get").method);
        assertTrue(JGApplication.getConfigSystem().getData().getVideoModule());
        assertEquals("有色金属报价", JGApplication.getConfigSystem().getData().getShareTitle());
        assertTrue(JGApplication.WX_API != null);
    }
}
