/*
 * Connects ManufactorListActivity's fields and click handler to the views in its layout. The
 * constructor looks up each required view by id under the source view, casts it and stores it in
 * the activity, and wires two clickable views to target.onViewClicked. unbind undoes all of it and
 * can run only once per binding.
 */
package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.view.ClearWriteEditText;

public class ManufactorListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null is what marks the bindings as cleared.
   */
  private ManufactorListActivity target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View tvSelectAreaView;

  private View tvSearchView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs.
   */
  public ManufactorListActivity_ViewBinding(ManufactorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManufactorListActivity_ViewBinding(final ManufactorListActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error message if the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.id_tv_select_area, "field 'mAreaNameTv' and method 'onViewClicked'");
    target.mAreaNameTv = Utils.castView(view, R.id.id_tv_select_area, "field 'mAreaNameTv'", TextView.class);
    tvSelectAreaView = view;
    // Clicks go through butterknife's debouncing listener, which drops rapid repeat clicks, and
    // then to the activity's shared onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerViewHomeBusinessCard = Utils.findRequiredViewAsType(source, R.id.id_recycler_view_home_business_car, "field 'mRecyclerViewHomeBusinessCard'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.id_et_search, "field 'mEtSearch'", ClearWriteEditText.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The search view gets a click handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.id_tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManufactorListActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAreaNameTv = null;
    target.mRecyclerViewHomeBusinessCard = null;
    target.mEtSearch = null;
    target.mSmartRefreshLayout = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbinding.
    tvSelectAreaView.setOnClickListener(null);
    tvSelectAreaView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
