/*
 * Looks up CircleFragment's views in a root view, stores them in the fragment's fields, and sends
 * clicks on the search text and on the type, area and classify rows to the fragment's
 * onViewClicked(View) through debouncing listeners. The constructor does all the binding at once.
 * Later, unbind clears every field it set and detaches the four listeners. Between these two calls
 * the binding holds the fragment and the four clicked views, and unbind may run only once.
 */
package com.tellalin.nonferrousmetals.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.view.AutoPollRecyclerView;
import com.tellalin.nonferrousmetals.view.ClearWriteEditText;

public class CircleFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private CircleFragment target;

    /**
     * The four views that got click listeners, kept only so unbind can detach them; three of them
     * have no matching field on the fragment.
     */
    private View rlSelectClassifyView;
    private View tvSearchView;
    private View rlSelectTypeView;
    private View rlSelectAreaView;

    public CircleFragment_ViewBinding(final CircleFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from the source view or the view is not
        // of the requested class, so a layout missing any of these ids fails here rather than
        // later with a null field; the quoted text names the member in that error.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
        target.mLLSearch = Utils.findRequiredViewAsType(source, R.id.id_ll_list_search, "field 'mLLSearch'", LinearLayout.class);
        // The search text is looked up once and then cast, because the same view both fills
        // mTvSearch and receives the click listener.
        view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mTvSearch' and method 'onViewClicked'");
        target.mTvSearch = Utils.castView(view, R.id.id_tv_search, "field 'mTvSearch'", TextView.class);
        tvSearchView = view;
        // DebouncingOnClickListener drops a click that follows another before clicks are
        // re-enabled on the main thread, so fast repeated taps reach onViewClicked once; every
        // listener forwards the clicked view so the fragment can tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerViewCircleList = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_circle_list, "field 'mRecyclerViewCircleList'", RecyclerView.class);
        target.mRecyclerViewCircleAdvertisementList = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_circle_advertisement_list, "field 'mRecyclerViewCircleAdvertisementList'", RecyclerView.class);
        target.mSmartRefreshLayoutCircleList = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_circle_list, "field 'mSmartRefreshLayoutCircleList'", SmartRefreshLayout.class);
        target.mClassifyNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_classify, "field 'mClassifyNameTv'", TextView.class);
        target.mClassifyIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_classify, "field 'mClassifyIv'", ImageView.class);
        target.mAreaIv = Utils.findRequiredViewAsType(source, R.id.id_iv_select_area, "field 'mAreaIv'", ImageView.class);
        target.mAreaNameTv = Utils.findRequiredViewAsType(source, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
        target.mTvSelectType = Utils.findRequiredViewAsType(source, R.id.id_tv_select_type, "field 'mTvSelectType'", TextView.class);
        target.mIvSelectType = Utils.findRequiredViewAsType(source, R.id.id_iv_select_type, "field 'mIvSelectType'", ImageView.class);
        target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
        target.mAutoPollRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mAutoPollRecyclerView'", AutoPollRecyclerView.class);
        // These rows are bound only for their clicks; no fragment field receives them.
        view = Utils.findRequiredView(source, R.id.id_rl_select_type, "method 'onViewClicked'");
        rlSelectTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_rl_select_area, "method 'onViewClicked'");
        rlSelectAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_rl_select_classify, "method 'onViewClicked'");
        rlSelectClassifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CircleFragment target = this.target;
        // A second unbind fails fast here instead of writing null into fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the binding stops holding the fragment even
        // if a later step throws.
        this.target = null;

        target.mEtSearch = null;
        target.mLLSearch = null;
        target.mTvSearch = null;
        target.mRecyclerViewCircleList = null;
        target.mRecyclerViewCircleAdvertisementList = null;
        target.mSmartRefreshLayoutCircleList = null;
        target.mClassifyNameTv = null;
        target.mClassifyIv = null;
        target.mAreaIv = null;
        target.mAreaNameTv = null;
        target.mTvSelectType = null;
        target.mIvSelectType = null;
        target.mLlOldExpressNews = null;
        target.mAutoPollRecyclerView = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the fragment after unbind.
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        rlSelectTypeView.setOnClickListener(null);
        rlSelectTypeView = null;
        rlSelectAreaView.setOnClickListener(null);
        rlSelectAreaView = null;
        rlSelectClassifyView.setOnClickListener(null);
        rlSelectClassifyView = null;
    }
}
