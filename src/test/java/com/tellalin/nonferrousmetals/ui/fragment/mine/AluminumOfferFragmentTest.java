/*
 * Runs CopperOfferFragmentTest's tests against the aluminium tab by overriding each hook the
 * superclass reads. The hooks give the tab button, fragment class, list view, server path and
 * table, seed rows, search terms, notice, login prompt and target activities. All test logic lives
 * in the superclass, and this class supplies only the values.
 */
package com.tellalin.nonferrousmetals.ui.fragment.mine;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.ui.activity.aluminum.AluminumOfferDetailsActivity;
import com.tellalin.nonferrousmetals.ui.activity.aluminum.ReleaseAluminumOfferActivity;

/**
 * The aluminium tab, reached from MainActivity's tab bar: the copper tab's tests on its own
 * fragment, paths and seed rows.
 */
public class AluminumOfferFragmentTest extends CopperOfferFragmentTest {

    @Override
    protected int tabButton() {
        // The tab-bar button the superclass taps to open this tab.
        return R.id.id_ll_aluminum_offer;
    }

    @Override
    protected Class<? extends Fragment> fragmentClass() {
        return AluminumOfferFragment.class;
    }

    @Override
    protected RecyclerView list() {
        // Looked up in tab, a view the superclass holds for the opened fragment.
        return tab.findViewById(R.id.id_recycler_view_aluminum_offer);
    }

    @Override
    protected String path() {
        // The server path and the stored table below hold this tab's seed price rows.
        return "/price";
    }

    @Override
    protected String table() {
        return "prices";
    }

    @Override
    protected String[] firstCategory() {
        // Values taken from the aluminium seed rows; the superclass decides what each position is
        // used for.
        return new String[]{"a1", "长江现货A00铝", "南储佛山A00铝"};
    }

    @Override
    protected String[] secondCategory() {
        return new String[]{"a2", "ADC12铝合金锭"};
    }

    @Override
    protected String[] search() {
        // The search entry in the superclass's order: a leading value, the typed text, and the row
        // name it should match.
        return new String[]{"0", "南储", "南储佛山A00铝"};
    }

    @Override
    protected String notice() {
        // The notice text this tab shows in place of the copper one.
        return "铝报价每日上午10点前更新";
    }

    @Override
    protected String loginPrompt() {
        // The aluminium tab asks with the publish wording when a price is tapped.
        return "你还未登录/注册，请先登录/注册了再发布信息。";
    }

    @Override
    protected Class<?> detailsClass() {
        return AluminumOfferDetailsActivity.class;
    }

    @Override
    protected Class<?> releaseClass() {
        return ReleaseAluminumOfferActivity.class;
    }
}
