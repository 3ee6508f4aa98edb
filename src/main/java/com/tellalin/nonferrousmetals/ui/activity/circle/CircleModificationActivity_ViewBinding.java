/*
 * ButterKnife binding: the constructor looks up each view by id into the activity's fields and
 * routes clicks on the video image and the release button to onViewClicked through debouncing
 * listeners. unbind undoes this once by nulling the fields and detaching both listeners.
 */
package com.tellalin.nonferrousmetals.ui.activity.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.nonferrousmetals.R;

public class CircleModificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CircleModificationActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View ivVideoUrlView;

  private View btnReleaseView;

  /**
   * Binds against the whole window's decor view.
   */
  public CircleModificationActivity_ViewBinding(CircleModificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleModificationActivity_ViewBinding(final CircleModificationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mRgCircleSupplyDemand = Utils.findRequiredViewAsType(source, R.id.id_rg_circle_supply_demand, "field 'mRgCircleSupplyDemand'", RadioGroup.class);
    target.mRgCircleClassification = Utils.findRequiredViewAsType(source, R.id.id_rg_circle_classification, "field 'mRgCircleClassification'", RadioGroup.class);
    target.mRbCircleSupply = Utils.findRequiredViewAsType(source, R.id.id_rb_circle_supply, "field 'mRbCircleSupply'", RadioButton.class);
    target.mRbCircleDemand = Utils.findRequiredViewAsType(source, R.id.id_rb_circle_demand, "field 'mRbCircleDemand'", RadioButton.class);
    target.mRbCircleCopper = Utils.findRequiredViewAsType(source, R.id.id_rb_circle_copper, "field 'mRbCircleCopper'", RadioButton.class);
    target.mRbCircleAluminium = Utils.findRequiredViewAsType(source, R.id.id_rb_circle_aluminium, "field 'mRbCircleAluminium'", RadioButton.class);
    target.mRbCircleOther = Utils.findRequiredViewAsType(source, R.id.id_rb_circle_other, "field 'mRbCircleOther'", RadioButton.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.circle_release_content_et, "field 'mContentEt'", EditText.class);
    target.mControlInputTv = Utils.findRequiredViewAsType(source, R.id.circle_release_input_num_tv, "field 'mControlInputTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One view fills the mIvVideoUrl field and also gets the click handler.
    view = Utils.findRequiredView(source, R.id.id_iv_video_url, "field 'mIvVideoUrl' and method 'onViewClicked'");
    target.mIvVideoUrl = Utils.castView(view, R.id.id_iv_video_url, "field 'mIvVideoUrl'", ImageView.class);
    ivVideoUrlView = view;
    // Drops a click that follows another too quickly, so the handler runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The release button gets only the click handler; no field in the activity holds it.
    view = Utils.findRequiredView(source, R.id.id_btn_release, "method 'onViewClicked'");
    btnReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleModificationActivity target = this.target;
    // A second call fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgCircleSupplyDemand = null;
    target.mRgCircleClassification = null;
    target.mRbCircleSupply = null;
    target.mRbCircleDemand = null;
    target.mRbCircleCopper = null;
    target.mRbCircleAluminium = null;
    target.mRbCircleOther = null;
    target.mContentEt = null;
    target.mControlInputTv = null;
    target.recyclerView = null;
    target.mIvVideoUrl = null;

    // Detaching the listeners lets the views stop referring to the activity.
    ivVideoUrlView.setOnClickListener(null);
    ivVideoUrlView = null;
    btnReleaseView.setOnClickListener(null);
    btnReleaseView = null;
  }
}
