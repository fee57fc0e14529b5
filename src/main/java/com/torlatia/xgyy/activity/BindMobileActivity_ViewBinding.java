/*
 * Connects BindMobileActivity's fields to views under a root view and routes clicks on five views
 * to onViewClicked. It keeps each clicked view so unbind can clear that view's listener. The
 * one-argument constructor uses the window's decor view as the root, so setContentView must have
 * run first. Each lookup throws if its id is missing, and the description string names the field
 * or method in that error. unbind nulls the fields, detaches the listeners and refuses a second
 * call.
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

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  private View selectImgClickView;

  private View sendCodeClickView;

  private View loginBtnClickView;

  private View otherLoginClickView;

  private View loginBackClickView;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    // One local view is reused. Each clickable view is found once, cast into its field if it has
    // one, kept for unbind and given a listener.
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    view = Utils.findRequiredView(source, R.id.select_img, "field 'select_img' and method 'onViewClicked'");
    target.select_img = Utils.castView(view, R.id.select_img, "field 'select_img'", ImageView.class);
    selectImgClickView = view;
    // Debounced listeners drop a tap that arrives before the previous one has been handled.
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
    sendCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'onViewClicked'");
    target.login_btn = Utils.castView(view, R.id.login_btn, "field 'login_btn'", TextView.class);
    loginBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.login_title = Utils.findRequiredViewAsType(source, R.id.login_title, "field 'login_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.other_login, "field 'other_login' and method 'onViewClicked'");
    target.other_login = Utils.castView(view, R.id.other_login, "field 'other_login'", TextView.class);
    otherLoginClickView = view;
    // other_login is wired to onViewClicked, but that switch has no case for it, so its taps have
    // no effect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // login_back has no field in the activity, so it is looked up only to attach the click
    // listener, and its description names just the method.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onViewClicked'");
    loginBackClickView = view;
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
    BindMobileActivity target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.select_img = null;
    target.user_code_edt = null;
    target.user_mobile_edt = null;
    target.send_code = null;
    target.login_btn = null;
    target.login_title = null;
    target.other_login = null;

    // Removing the listeners matters because each anonymous listener holds the activity through
    // the captured target.
    selectImgClickView.setOnClickListener(null);
    selectImgClickView = null;
    sendCodeClickView.setOnClickListener(null);
    sendCodeClickView = null;
    loginBtnClickView.setOnClickListener(null);
    loginBtnClickView = null;
    otherLoginClickView.setOnClickListener(null);
    otherLoginClickView = null;
    loginBackClickView.setOnClickListener(null);
    loginBackClickView = null;
  }
}
