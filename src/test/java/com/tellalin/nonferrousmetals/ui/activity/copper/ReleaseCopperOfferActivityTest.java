/*
 * Tests the price release forms that the copper and aluminium tabs open for a user allowed to
 * publish. The aluminium form is a subclass of the copper one, so one helper opens either form
 * from its tab's 发布 and another releases a title and price. After release, the test checks the
 * category code and unit sent to the tab's add path. It then pulls the tab to refresh and finds
 * the new title there.
 */
package com.tellalin.nonferrousmetals.ui.activity.copper;

import static com.tellalin.nonferrousmetals.MainActivityTest.click;
import static com.tellalin.nonferrousmetals.MainActivityTest.findText;
import static com.tellalin.nonferrousmetals.ui.activity.businesscard.BusinessCardListActivityTest.started;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.CopperOfferFragmentTest.idle;
import static com.tellalin.nonferrousmetals.ui.fragment.mine.HomePageFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.nonferrousmetals.MainActivity;
import com.tellalin.nonferrousmetals.MainActivityTest;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.StubServerRule;
import com.tellalin.nonferrousmetals.config.JGApplication;
import com.tellalin.nonferrousmetals.stubserver.StubServer;
import com.tellalin.nonferrousmetals.ui.activity.aluminum.ReleaseAluminumOfferActivity;
import com.tellalin.nonferrousmetals.ui.fragment.mine.AluminumOfferFragment;
import com.tellalin.nonferrousmetals.ui.fragment.mine.CopperOfferFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The release forms that 发布 opens on the copper and aluminium tabs for a user who may publish. */
@RunWith(AndroidJUnit4.class)
public class ReleaseCopperOfferActivityTest {
    private final StubServer server = StubServerRule.ensureStarted();
    private ActivityController<MainActivity> main;
    /**
     * The wildcard type lets the same field hold either ReleaseCopperOfferActivity or its
     * ReleaseAluminumOfferActivity subclass.
     */
    private ActivityController<? extends ReleaseCopperOfferActivity> form;

    @Before
    public void setUp() throws Exception {
        MainActivityTest.freshStart(server);
        // Set before startMain, so MainActivity and the forms run as the admin account.
        JGApplication.setAccess_token("admin-access-token");
    }

    @After
    public void tearDown() {
        StubServerRule.finishAnswers();
        form.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Taps the tab and its 发布, and returns the tab's view once the form shows the tab's first category. */
    private View openForm(int tabButton, Class<? extends Fragment> fragment, Class<? extends ReleaseCopperOfferActivity> type,
                          String category) {
        main = MainActivityTest.startMain(server);
        assertTrue(StubServerRule.idleUntil(() -> JGApplication.getUserTypeBean() != null));
        click(main.get().findViewById(tabButton));
        View tab = page(main.get(), fragment);
        click(tab.findViewById(R.id.title_right_textview));
        // started returns the controller for the form type that MainActivity launched.
        form = started(main.get(), type);
        TextView categoryTv = form.get().findViewById(R.id.id_tv_offer_category);
        // The category field fills in after the form loads, so seeing the tab's first category
        // means the form is ready for input.
        assertTrue(StubServerRule.idleUntil(() -> category.equals(categoryTv.getText().toString())));
        return tab;
    }

    private void release(String title, String price) {
        ((EditText) form.get().findViewById(R.id.id_et_offer_title)).setText(title);
        ((EditText) form.get().findViewById(R.id.id_et_offer_price)).setText(price);
        click(form.get().findViewById(R.id.id_btn_release));
    }

    /** Releases a price, which closes the form; the tab lists it after a pull. */
    private void releaseShowsAfterAPull(View tab, String path, String category) {
        // Gives the price as a range, "100-200", which the form accepts.
        release("新发布的报价", "100-200");
        assertTrue(StubServerRule.idleUntil(() -> form.get().isFinishing()));
        // The form shows a category name but sends its code: 电解铜 as b1, A00铝 as a1.
        assertEquals(category, server.lastRequest(path).params.get("category"));
        // The unit is never entered, so 元/吨 is the form's own value.
        assertEquals("元/吨", server.lastRequest(path).params.get("unit"));
        ((SmartRefreshLayout) tab.findViewById(R.id.id_smart_refresh_layout_offer)).autoRefresh();
        assertTrue(idle(() -> findText(tab, "新发布的报价") != null));
    }

    @Test
    public void aCopperPriceIsAddedAndListedByTheCopperTab() {
        View tab = openForm(R.id.id_ll_copper_offer, CopperOfferFragment.class, ReleaseCopperOfferActivity.class, "电解铜");
        releaseShowsAfterAPull(tab, "/Copperprice/add", "b1");
    }

    @Test
    public void anAluminiumPriceIsAddedAndListedByTheAluminiumTab() {
        View tab = openForm(R.id.id_ll_aluminum_offer, AluminumOfferFragment.class, ReleaseAluminumOfferActivity.class, "A00铝");
        // The aluminium form sends to /price/add, not the copper path.
        releaseShowsAfterAPull(tab, "/price/add", "a1");
    }

    @Test
    public void anEmptyPriceIsRefused() {
        openForm(R.id.id_ll_copper_offer, CopperOfferFragment.class, ReleaseCopperOfferActivity.class, "电解铜");
        // Only the price is empty; a title alone doesn't let the release through.
        release("新发布的报价", "");
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        assertFalse(form.get().isFinishing());
        assertEquals(0, server.count("/Copperprice/add"));
    }
}
