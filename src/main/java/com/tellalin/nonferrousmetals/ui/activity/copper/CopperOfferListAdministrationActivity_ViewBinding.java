/*
 * Connects the activity's layout views and click handlers for ButterKnife. The constructor looks
 * up each required view in the source view (by default the window's decor view), assigns it to the
 * activity's field, and routes the search text and status row clicks to onViewClicked. unbind
 * clears those fields and listeners and may run only once, because a second call throws.
 */
package com.tellalin.nonferrousmetals.ui.activity.copper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.view.ClearWriteEditText;

public class CopperOfferListAdministrationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private CopperOfferListAdministrationActivity target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners.
   */
  private View searchClickView;
  private View selectionStateClickView;

  public CopperOfferListAdministrationActivity_ViewBinding(
      CopperOfferListAdministrationActivity target) {
    // Without an explicit source, views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CopperOfferListAdministrationActivity_ViewBinding(
      final CopperOfferListAdministrationActivity target, View source) {
    this.target = target;

    // A required lookup fails at bind time if the id is missing or has the wrong type; the text
    // names the field for that error.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    View view;
    // One lookup serves both the mTvSearch field and the click method.
    view = Utils.findRequiredView(source, R.id.id_tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.id_tv_search, "field 'mTvSearch'", TextView.class);
    searchClickView = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_tv_select_selection_state, "field 'mTvSelectSelectionState'", TextView.class);
    target.mIvSelectSelectionState = Utils.findRequiredViewAsType(source, R.id.id_iv_select_selection_state, "field 'mIvSelectSelectionState'", ImageView.class);
    target.mRecyclerViewOfferAdministration = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_offer_administration, "field 'mRecyclerViewOfferAdministration'", RecyclerView.class);
    target.mSmartRefreshLayoutOfferAdministration = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout_offer_administration, "field 'mSmartRefreshLayoutOfferAdministration'", SmartRefreshLayout.class);
    // The status row has no field in the activity, only a click handler.
    view = Utils.findRequiredView(source, R.id.id_rl_select_selection_state, "method 'onViewClicked'");
    selectionStateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CopperOfferListAdministrationActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mTvSelectSelectionState = null;
    target.mIvSelectSelectionState = null;
    target.mRecyclerViewOfferAdministration = null;
    target.mSmartRefreshLayoutOfferAdministration = null;

    // Removing the listeners drops their references to the activity along with the fields.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    selectionStateClickView.setOnClickListener(null);
    selectionStateClickView = null;
  }
}
