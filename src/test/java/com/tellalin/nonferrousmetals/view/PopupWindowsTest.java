/*
 * Opens three popup lists over a NoticeActivity and taps a row in each, checking that the popup
 * hands the tapped row's text to its listener, which collects it into chosen. The type and
 * classification lists are fixed. The identity list is loaded from the stub server and ends with
 * 全部.
 */
package com.tellalin.nonferrousmetals.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.ui.activity.mine.NoticeActivity;
import com.tellalin.nonferrousmetals.view.popup.CircleClassificationPopupWindow;
import com.tellalin.nonferrousmetals.view.popup.CircleTypePopupWindow;
import com.tellalin.nonferrousmetals.view.popup.IdentityPopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

@RunWith(AndroidJUnit4.class)
public class PopupWindowsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and an empty
     * chosen list.
     */
    private final Activity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
    private final List<String> chosen = new ArrayList<>();

    private static ListView list(PopupWindow popup) {
        return popup.getContentView().findViewById(R.id.id_list_popup);
    }

    private static void tap(PopupWindow popup, int position) {
        ListView list = list(popup);
        // The click goes to a row view built by the adapter, not to the ListView, so the row
        // itself must handle the click.
        View row = list.getAdapter().getView(position, null, list);
        row.performClick();
    }

    @After
    public void tearDown() {
        StubServerRule.finishAnswers();
    }

    @Test
    public void circleTypeTapHandsItsText() {
        CircleTypePopupWindow popup = new CircleTypePopupWindow(activity, null);
        popup.setCircleTypeClickListener(chosen::add);
        tap(popup, 1);
        assertEquals(List.of("供应"), chosen);
    }

    @Test
    public void circleClassificationTapHandsItsText() {
        CircleClassificationPopupWindow popup = new CircleClassificationPopupWindow(activity, null);
        popup.setCircleClassificationClickListener(chosen::add);
        tap(popup, 2);
        assertEquals(List.of("废铝"), chosen);
    }

    @Test
    public void identitiesLoadFromTheServerAndATapHandsOne() {
        // The identity list comes from the server, so the server must be running before the popup
        // asks for it.
        StubServerRule.ensureStarted();
        IdentityPopupWindow popup = new IdentityPopupWindow(activity, null);
        popup.setOnIdentityPopClickListener(chosen::add);
        // More than one entry means the loaded identities have arrived alongside 全部.
        assertTrue(StubServerRule.idleUntil(() -> list(popup).getAdapter().getCount() > 1));
        tap(popup, 0);
        assertEquals(List.of("冶炼厂"), chosen);
        // 全部 comes last, after the loaded identities.
        assertEquals("全部", list(popup).getAdapter().getItem(list(popup).getAdapter().getCount() - 1));
    }
}
