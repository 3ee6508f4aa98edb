/*
 * Runs the app from its launcher against the stub server under Robolectric and checks that the
 * main screen comes up, then lists the texts a user sees and saves a picture of the screen. start
 * stops the server only when this sandbox started it. showMainScreen drives the splash screen,
 * follows the intent it starts into MainActivity, and lets all requests answer before it reads
 * texts and draws.
 */
package com.tellalin.nonferrousmetals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README: mvn -B test -Dtest=Launch): the stub server, then the launcher under
 * Robolectric as the host, until the main screen is up; prints its visible texts and saves
 * target/launch.png.
 */
@RunWith(AndroidJUnit4.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        // The server is null when another sandbox already serves the port; that server answers and
        // is left running.
        StubServer server = startServer();
        try {
            showMainScreen();
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /**
     * Native graphics give this class a Robolectric sandbox of its own, so its own StubServerRule:
     * in the whole suite another sandbox of this JVM may serve the port already, and then that
     * server answers; one started here is stopped at the end, so that the others can start theirs.
     */
    private static StubServer startServer() {
        try {
            return StubServerRule.ensureStarted();
        } catch (IllegalStateException e) {
            if (e.getCause() instanceof BindException) {
                // ensureStarted wraps the start's IOException, so a BindException cause means the
                // port is taken; any other failure still fails the test.
                return null;
            }
            throw e;
        }
    }

    private static void showMainScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // An array holds the intent because a lambda can only capture an effectively final
        // variable. getNextStartedActivity removes the intent it returns, so once found it is kept
        // rather than asked for again.
        Intent[] next = new Intent[1];
        assertTrue("the launcher did not go on", StubServerRule.idleUntil(
                () -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // MainActivity is built from the launcher's intent, so it gets the same extras it would on
        // a device.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        Activity main = controller.get();
        // All answers run first, so the texts and the picture show the data the requests brought.
        StubServerRule.finishAnswers();

        View decor = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        visibleTexts(decor, texts);
        System.out.println("MainActivity shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // With w360dp-h640dp-xxhdpi (three pixels per dp) the screen is 1080 by 1920 pixels, which
        // is the size drawn here when the decor fills it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("user.dir"), "target/launch.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
        assertTrue(texts.contains("首页"));
        controller.pause().stop().destroy();
    }

    private static void visibleTexts(View view, List<String> out) {
        // A view that is not shown, or has no visible area, is skipped together with all its
        // children, so texts on hidden or clipped-off parts are left out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }
}
