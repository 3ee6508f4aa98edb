/*
 * Connects ShareActivity's view fields to the views in its layout and routes clicks on the four
 * share views and the hint view to onViewClicked. The constructor looks up each view by id and
 * casts it to the field's type. For clickable views, it also keeps the view in a field so unbind
 * can later detach the listener. unbind clears every bound field on the activity and every
 * listener, and may be called only once.
 */
package com.tellalin.nonferrousmetals.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.nonferrousmetals.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View wxTvClickView;
  private View wxCircleTvClickView;
  private View qqTvClickView;
  private View qzoneTvClickView;
  private View hintTvClickView;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Binding from the activity alone searches its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout lacking
    // any of these views cannot be bound.
    view = Utils.findRequiredView(source, R.id.share_wx_tv, "field 'mWxTv' and method 'onViewClicked'");
    target.mWxTv = Utils.castView(view, R.id.share_wx_tv, "field 'mWxTv'", TextView.class);
    wxTvClickView = view;
    // DebouncingOnClickListener ignores a click arriving right after another, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle_tv, "field 'mWxCircleTv' and method 'onViewClicked'");
    target.mWxCircleTv = Utils.castView(view, R.id.share_wxcircle_tv, "field 'mWxCircleTv'", TextView.class);
    wxCircleTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_tv, "field 'mQQTv' and method 'onViewClicked'");
    target.mQQTv = Utils.castView(view, R.id.share_qq_tv, "field 'mQQTv'", TextView.class);
    qqTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone_tv, "field 'mQZoneTv' and method 'onViewClicked'");
    target.mQZoneTv = Utils.castView(view, R.id.share_qzone_tv, "field 'mQZoneTv'", TextView.class);
    qzoneTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The QR container and image get no click handling, so no view is kept for them.
    target.mZXingLl = Utils.findRequiredViewAsType(source, R.id.share_zxing_ll, "field 'mZXingLl'", LinearLayout.class);
    target.mZXingIv = Utils.findRequiredViewAsType(source, R.id.share_zxing_iv, "field 'mZXingIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_hint_tv, "field 'mHintTv' and method 'onViewClicked'");
    target.mHintTv = Utils.castView(view, R.id.share_hint_tv, "field 'mHintTv'", TextView.class);
    hintTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWxTv = null;
    target.mWxCircleTv = null;
    target.mQQTv = null;
    target.mQZoneTv = null;
    target.mZXingLl = null;
    target.mZXingIv = null;
    target.mHintTv = null;

    // Listeners are removed so the views no longer call back into the released activity.
    wxTvClickView.setOnClickListener(null);
    wxTvClickView = null;
    wxCircleTvClickView.setOnClickListener(null);
    wxCircleTvClickView = null;
    qqTvClickView.setOnClickListener(null);
    qqTvClickView = null;
    qzoneTvClickView.setOnClickListener(null);
    qzoneTvClickView = null;
    hintTvClickView.setOnClickListener(null);
    hintTvClickView = null;
  }
}
