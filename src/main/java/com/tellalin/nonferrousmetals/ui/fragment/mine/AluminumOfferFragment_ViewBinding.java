/*
 * Connects AluminumOfferFragment to its inflated layout: the constructor looks up each bound view
 * by id and stores it in the fragment's field, and it routes clicks on the search button to
 * onViewClicked. unbind undoes all of this and can run only once.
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

public class AluminumOfferFragment_ViewBinding implements Unbinder {
  private AluminumOfferFragment target;

  private View tvSearchView;

  public AluminumOfferFragment_ViewBinding(final AluminumOfferFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // identifies the failing binding in that error.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    target.mRecyclerViewOffer = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_aluminum_offer, "field 'mRecyclerViewOffer'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_offer, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mGridViewClassification = Utils.findRequiredViewAsType(source, R.id.id_grid_view_classification, "field 'mGridViewClassification'", GridView.class);
    target.mLlOldExpressNews = Utils.findRequiredViewAsType(source, R.id.id_ll_old_express_news, "field 'mLlOldExpressNews'", LinearLayout.class);
    target.mAutoPollRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_tv_old_express_news, "field 'mAutoPollRecyclerView'", AutoPollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    // Debounced rapid clicks reach onViewClicked, which also applies its own NoDoubleClickUtils
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AluminumOfferFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mRecyclerViewOffer = null;
    target.mSmartRefreshLayout = null;
    target.mGridViewClassification = null;
    target.mLlOldExpressNews = null;
    target.mAutoPollRecyclerView = null;

    // Removing the listener stops the search view from keeping a reference to the fragment after
    // unbinding.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
