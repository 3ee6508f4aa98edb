/*
 * Connects LoginActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up both EditTexts and both buttons by id, and a missing view fails with an
 * exception naming the field or method. Both buttons' clicks are routed through debouncing
 * listeners to onViewClicked. unbind() undoes all of this exactly once.
 */
package com.tellalin.nonferrousmetals.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellalin.nonferrousmetals.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View getVerifyBtnClickView;
  private View loginBtnClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the activity's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.id_et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.id_et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_btn_get_verify, "method 'onViewClicked'");
    getVerifyBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_btn_login, "method 'onViewClicked'");
    loginBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtVerifyCode = null;

    // Removing the listeners drops the buttons' references to the activity.
    getVerifyBtnClickView.setOnClickListener(null);
    getVerifyBtnClickView = null;
    loginBtnClickView.setOnClickListener(null);
    loginBtnClickView = null;
  }
}
