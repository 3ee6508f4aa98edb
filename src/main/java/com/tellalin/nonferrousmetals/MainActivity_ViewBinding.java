/*
 * Connects MainActivity's annotated fields and its tab click handler to views found under a root
 * view, and unbind undoes both. The constructor fills every field and attaches one click listener
 * to each of the five tab containers, and each listener forwards to onViewClicked. unbind clears
 * the fields, detaches those listeners and drops the held references, and it can run only once.
 */
package com.tellalin.nonferrousmetals;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The five tab containers are kept so that unbind can detach their click listeners.
   */
  private View homePageView;
  private View copperOfferView;
  private View aluminumOfferView;
  private View circleView;
  private View mineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field, so a layout mismatch fails here instead of later with a null.
    target.mVpFragment = Utils.findRequiredViewAsType(source, R.id.id_vp_fragment, "field 'mVpFragment'", ViewPager.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
    target.mIvHomePage = Utils.findRequiredViewAsType(source, R.id.id_iv_home_page, "field 'mIvHomePage'", ImageView.class);
    target.mTvHomePage = Utils.findRequiredViewAsType(source, R.id.id_tv_home_page, "field 'mTvHomePage'", TextView.class);
    target.mIvCopperOffer = Utils.findRequiredViewAsType(source, R.id.id_iv_copper_offer, "field 'mIvCopperOffer'", ImageView.class);
    target.mTvCopperOffer = Utils.findRequiredViewAsType(source, R.id.id_tv_copper_offer, "field 'mTvCopperOffer'", TextView.class);
    target.mIvAluminumOffer = Utils.findRequiredViewAsType(source, R.id.id_iv_aluminum_offer, "field 'mIvAluminumOffer'", ImageView.class);
    target.mTvAluminumOffer = Utils.findRequiredViewAsType(source, R.id.id_tv_aluminum_offer, "field 'mTvAluminumOffer'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.id_iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mTvCircle = Utils.findRequiredViewAsType(source, R.id.id_tv_circle, "field 'mTvCircle'", TextView.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.id_iv_mine, "field 'mIvMine'", ImageView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.id_tv_mine, "field 'mTvMine'", TextView.class);
    // All five containers forward to the same onViewClicked, which tells them apart by view id;
    // DebouncingOnClickListener ignores a click that follows too quickly on the previous one.
    view = Utils.findRequiredView(source, R.id.id_ll_home_page, "method 'onViewClicked'");
    homePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_copper_offer, "method 'onViewClicked'");
    copperOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_aluminum_offer, "method 'onViewClicked'");
    aluminumOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_circle, "method 'onViewClicked'");
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_mine, "method 'onViewClicked'");
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpFragment = null;
    target.mainView = null;
    target.mIvHomePage = null;
    target.mTvHomePage = null;
    target.mIvCopperOffer = null;
    target.mTvCopperOffer = null;
    target.mIvAluminumOffer = null;
    target.mTvAluminumOffer = null;
    target.mIvCircle = null;
    target.mTvCircle = null;
    target.mIvMine = null;
    target.mTvMine = null;

    // Each listener is removed before its reference is dropped, so a later tap on a container no
    // longer calls back into the activity.
    homePageView.setOnClickListener(null);
    homePageView = null;
    copperOfferView.setOnClickListener(null);
    copperOfferView = null;
    aluminumOfferView.setOnClickListener(null);
    aluminumOfferView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
