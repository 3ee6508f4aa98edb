/*
 * Binds views from the fragment's layout into CopperOfferFragment's fields, and routes taps on the
 * search view to target.onViewClicked(). The constructor looks up each required view in source by
 * ID and assigns it to the target. unbind() reverses this, and it may run only once.
 */
package com.tellalin.nonferrousmetals.ui.fragment.mine;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.view.AutoPollRecyclerView;
import com.tellalin.nonferrousmetals.view.ClearWriteEditText;

public class CopperOfferFragment_ViewBinding implements Unbinder {
	private CopperOfferFragment target;

	/**
	 * Kept only so unbind() can detach the search view's listener, because the fragment has no
	 * field for this view.
	 */
	private View tvSearchView;

	public CopperOfferFragment_ViewBinding(final CopperOfferFragment target, View source) {
		this.target = target;

		View view;
		target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
		target.mRecyclerViewOffer = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_copper_offer, "field 'mRecyclerViewOffer'", RecyclerView.class);
		target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_offer, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
		target.mGridViewClassification = Utils.findRequiredViewAsType(source, R.id.id_grid_view_classification, "field 'mGridViewClassification'", GridView.class);
		target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
		target.mAutoPollRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mAutoPollRecyclerView'", AutoPollRecyclerView.class);
		view = Utils.findRequiredView(source, R.id.id_tv_search, "method 'onViewClicked'");
		tvSearchView = view;
		// The debouncing listener ignores clicks that arrive in quick succession, so one burst of
		// taps does not start several searches.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		CopperOfferFragment target = this.target;
		// A second unbind() fails here, because the first call already cleared this.target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEtSearch = null;
		target.mRecyclerViewOffer = null;
		target.mSmartRefreshLayout = null;
		target.mGridViewClassification = null;
		target.mLlOldExpressNews = null;
		target.mAutoPollRecyclerView = null;

		// The anonymous listener captured the constructor's final target parameter, not
		// this.target. The view would keep the fragment reachable until this line removes the
		// listener.
		tvSearchView.setOnClickListener(null);
		tvSearchView = null;
	}
}
