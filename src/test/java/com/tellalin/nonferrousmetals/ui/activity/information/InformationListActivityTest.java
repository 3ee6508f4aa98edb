/*
 * Adds one news record to the server, opens the home tab's 资讯 entry, and checks that the list row
 * shows the title and a formatted time. It then taps the row and checks the news details: the
 * getDetail request, the title, and the page the WebView was asked to load.
 */
package com.tellalin.nonferrousmetals.ui.activity.information;

import static com.tellalin.nonferrousmetals.MainActivityTest.click;
import static com.tellalin.nonferrousmetals.MainActivityTest.findText;
import static com.tellalin.nonferrousmetals.ui.activity.businesscard.BusinessCardListActivityTest.rows;
import static com.tellalin.nonferrousmetals.ui.activity.businesscard.BusinessCardListActivityTest.started;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.MainActivityTest;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The news list of the home tab's 资讯 entry and the news page a tap shows. */
@RunWith(AndroidJUnit4.class)
public class InformationListActivityTest {
    private final StubServer server = StubServerRule.ensureStarted();
    private ActivityController<MainActivity> main;
    private ActivityController<InformationListActivity> list;
    private ActivityController<InformationDetailsActivity> details;

    @After
    public void tearDown() {
        StubServerRule.finishAnswers();
        // Ends details, list and main, newest first; the one test sets all three.
        details.pause().stop().destroy();
        list.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void newsShowTitleAndTimeAndATapShowsTheNewsPage() throws Exception {
        MainActivityTest.freshStart(server);
        // Added before startMain so the list finds the record on its first load; the map is copied
        // into a HashMap, which, unlike Map.of, can be changed.
        server.add("news", new HashMap<>(Map.of("id", "w9", "title", "铝锭社会库存下降",
                "content", "本周铝锭社会库存下降两万吨。", "createTime", 1767945600000L)));
        main = MainActivityTest.startMain(server);
        click(page(main.get(), HomePageFragment.class).findViewById(R.id.id_ll_news_information));
        list = started(main.get(), InformationListActivity.class);
        RecyclerView rows = rows(list.get(), 3);
        // The added news is the third row, at adapter position 2; findViewHolderForAdapterPosition
        // gives null for a row that isn't laid out, so the row must be on screen.
        View row = rows.findViewHolderForAdapterPosition(2).itemView;
        assertNotNull(findText(row, "铝锭社会库存下降"));
        // 08:00 UTC: the date in every time zone the machine may use
        assertTrue(((TextView) row.findViewById(R.id.id_tv_row_content)).getText().toString().matches("2026-01-09 \\d\\d:\\d\\d"));

        click(row);
        details = started(list.get(), InformationDetailsActivity.class);
        // The tap passes the record's id, w9, as newsId.
        assertEquals("w9", server.lastRequest("/news/getDetail").params.get("newsId"));
        assertNotNull(findText(details.get().getWindow().getDecorView(), "铝锭社会库存下降"));
        // Robolectric's WebView loads nothing, so the test fetches the last requested URL itself
        // with OkHttp and checks that the body holds the content.
        String url = shadowOf((WebView) details.get().findViewById(R.id.id_web_view_offer_details)).getLastLoadedUrl();
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page.contains("本周铝锭社会库存下降两万吨。"));
    }
}
