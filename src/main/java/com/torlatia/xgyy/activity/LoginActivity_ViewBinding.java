/*
 * Connects LoginActivity's annotated fields and its click handler to views in the layout. The
 * one-argument constructor binds against the activity's decor view; the two-argument one looks up
 * each required view, casts it where the field has a concrete type, and sends clicks from six
 * views to onViewClicked through debouncing listeners. A reference to each clickable view is kept
 * so unbind can detach its listener, and unbind works only once because it clears target on the
 * first call.
 */
package com.torlatia.xgyy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how a second unbind is detected.
   */
  private LoginActivity target;

  private View selectImgView;

  private View sendCodeView;

  private View loginBtnView;

  private View loginBackView;

  private View otherLoginView;

  private View contractUserView;

  /**
   * Looks views up from the decor view, so the layout must already be set with setContentView or
   * the required lookups fail.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    // select_img is both a field and a click source, so the one View found is cast into the field
    // and also kept for unbinding; send_code below is bound the same way.
    view = Utils.findRequiredView(source, R.id.select_img, "field 'select_img' and method 'onViewClicked'");
    target.select_img = Utils.castView(view, R.id.select_img, "field 'select_img'", ImageView.class);
    selectImgView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // the view to onViewClicked so its id selects the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.user_code_edt = Utils.findRequiredViewAsType(source, R.id.user_code_edt, "field 'user_code_edt'", EditText.class);
    target.user_mobile_edt = Utils.findRequiredViewAsType(source, R.id.user_mobile_edt, "field 'user_mobile_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'send_code' and method 'onViewClicked'");
    target.send_code = Utils.castView(view, R.id.send_code, "field 'send_code'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // login_btn, login_back, other_login and contract_user have no field; the click listener is
    // their only binding, and each view is kept only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onViewClicked'");
    loginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_login, "method 'onViewClicked'");
    otherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contract_user, "method 'onViewClicked'");
    contractUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.select_img = null;
    target.user_code_edt = null;
    target.user_mobile_edt = null;
    target.send_code = null;

    // Detaching each listener drops the anonymous classes that reach the activity through target.
    selectImgView.setOnClickListener(null);
    selectImgView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    loginBackView.setOnClickListener(null);
    loginBackView = null;
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;
    contractUserView.setOnClickListener(null);
    contractUserView = null;
  }
}
