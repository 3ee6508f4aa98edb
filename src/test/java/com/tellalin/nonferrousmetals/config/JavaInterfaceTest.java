/*
 * Checks that an offer detail page's script bridge, when told the phone number is hidden, shows
 * the no-permission prompt, and that the prompt's buy button opens the member screen. The activity
 * is built with a url extra. The JavaInterface registered under "android" is taken from the
 * WebView's shadow and called on a worker thread, as a page script would call it. The main looper
 * is then drained so the prompt the bridge hands to the UI thread can appear.
 */
package com.tellalin.nonferrousmetals.config;

import static com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest.shown;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.ui.activity.aluminum.AluminumOfferDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.member.OpenMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Executors;

/** The bridge an offer detail page calls when the visitor may not see a phone number. */
@RunWith(AndroidJUnit4.class)
public class JavaInterfaceTest {

    @Test
    public void theDetailPagesBridgeShowsTheNoPermissionPrompt() throws Exception {
        String url = InterfaceUrl.getInterfaceUrl("/page/price?priceId=101");
        AluminumOfferDetailsActivity activity = Robolectric.buildActivity(AluminumOfferDetailsActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        WebView web = activity.findViewById(R.id.id_web_view_offer_details);
        // The screen must load exactly the url extra it was started with.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // what the page's script runs, on the WebView's bridge thread: android.actionFromJsWithParam(...)
        JavaInterface bridge = (JavaInterface) shadowOf(web).getJavascriptInterface("android");
        // Blocking on get() waits for the bridge call to end, and any exception it throws fails
        // the test here instead of being lost on the worker thread.
        Executors.newSingleThreadExecutor().submit(() -> {
            bridge.actionFromJsWithParam("{\"phone\":\"hidden\"}");
            return null;
        }).get();
        // Runs the UI work the bridge posted to the main thread, so the prompt exists before it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(shown(prompt, "对不起，你没有权限查看该电话。请联系客服购买或升级会员为VIP会员！"));
        shown(prompt, "在线购买").performClick();
        assertFalse(prompt.isShowing());
        Intent member = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenMemberActivity.class.getName(), member.getComponent().getClassName());
        // The member screen is expected to get moduleType "1" when opened from this prompt.
        assertEquals("1", member.getStringExtra("moduleType"));
    }
}
