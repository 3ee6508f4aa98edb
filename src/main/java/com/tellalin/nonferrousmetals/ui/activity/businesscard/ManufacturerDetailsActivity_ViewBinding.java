/*
 * Connects ManufacturerDetailsActivity's twelve view fields and its onViewClicked handler to the
 * views in its layout. Each field is looked up by id under the source view, cast to its declared
 * type and stored in the activity. The three ids listed in the activity's @OnClick also get a
 * debouncing click listener that calls onViewClicked. unbind nulls every field and detaches the
 * three listeners, and a second call throws.
 */
package com.tellalin.nonferrousmetals.ui.activity.businesscard;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tellalin.nonferrousmetals.R;
import com.tellalin.nonferrousmetals.view.ViewPagerForScrollView;

public class ManufacturerDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private ManufacturerDetailsActivity target;

  /**
   * This and the next two fields keep the clickable views so unbind can remove their listeners
   * even after the activity's fields are nulled.
   */
  private View llManufacturerWeChatView;

  private View llManufacturerShareView;

  private View tvTelephoneView;

  public ManufacturerDetailsActivity_ViewBinding(ManufacturerDetailsActivity target) {
    // Uses the window's decor view, so the layout must already be inflated, or the required-view
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ManufacturerDetailsActivity_ViewBinding(final ManufacturerDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIvCompanyPic = Utils.findRequiredViewAsType(source, R.id.id_iv_company_pic, "field 'mIvCompanyPic'", ImageView.class);
    target.mIvManufacturerHead = Utils.findRequiredViewAsType(source, R.id.id_iv_manufacturer_head, "field 'mIvManufacturerHead'", ImageView.class);
    // A view that is both a field and a click target is looked up once, cast and stored, and then
    // given its listener. The same lookup serves both roles.
    view = Utils.findRequiredView(source, R.id.id_ll_manufacturer_we_chat, "field 'mLlManufacturerWeChat' and method 'onViewClicked'");
    target.mLlManufacturerWeChat = Utils.castView(view, R.id.id_ll_manufacturer_we_chat, "field 'mLlManufacturerWeChat'", LinearLayout.class);
    llManufacturerWeChatView = view;
    // A rapid second tap is dropped by the debouncing listener before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_manufacturer_share, "field 'mLlManufacturerShare' and method 'onViewClicked'");
    target.mLlManufacturerShare = Utils.castView(view, R.id.id_ll_manufacturer_share, "field 'mLlManufacturerShare'", LinearLayout.class);
    llManufacturerShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCorporateName = Utils.findRequiredViewAsType(source, R.id.id_tv_corporate_name, "field 'mTvCorporateName'", TextView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.id_tv_member_name, "field 'mTvMemberName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_telephone, "field 'mTvTelephone' and method 'onViewClicked'");
    target.mTvTelephone = Utils.castView(view, R.id.id_tv_telephone, "field 'mTvTelephone'", TextView.class);
    tvTelephoneView = view;
    // Tapping the phone number reaches the same onViewClicked, which dials by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvMainProducts = Utils.findRequiredViewAsType(source, R.id.id_tv_main_products, "field 'mTvMainProducts'", TextView.class);
    target.mTabClassification = Utils.findRequiredViewAsType(source, R.id.id_tab_classification, "field 'mTabClassification'", TabLayout.class);
    // The view must really be a ViewPagerForScrollView; a plain ViewPager under this id would fail
    // the typed lookup.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPagerForScrollView.class);
    target.mClauseWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mClauseWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    ManufacturerDetailsActivity target = this.target;
    // Guards against unbinding twice; the first call clears target, so the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCompanyPic = null;
    target.mIvManufacturerHead = null;
    target.mLlManufacturerWeChat = null;
    target.mLlManufacturerShare = null;
    target.mTvCorporateName = null;
    target.mTvMemberName = null;
    target.mTvTelephone = null;
    target.mTvAddress = null;
    target.mTvMainProducts = null;
    target.mTabClassification = null;
    target.mViewPager = null;
    target.mClauseWebview = null;

    // Detaching the listeners stops the views from referencing the activity once the binding is
    // released.
    llManufacturerWeChatView.setOnClickListener(null);
    llManufacturerWeChatView = null;
    llManufacturerShareView.setOnClickListener(null);
    llManufacturerShareView = null;
    tvTelephoneView.setOnClickListener(null);
    tvTelephoneView = null;
  }
}
