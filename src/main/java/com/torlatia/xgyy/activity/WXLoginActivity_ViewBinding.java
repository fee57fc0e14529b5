/*
 * Binds a WXLoginActivity to a source view: it assigns the top_view field and sends clicks on the
 * back view and the login view to target.onViewClicked through debouncing listeners. Both click
 * views are kept in fields so that unbind can detach their listeners. unbind also clears the
 * target and its field, and a second call throws IllegalStateException.
 */
package com.torlatia.xgyy.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class WXLoginActivity_ViewBinding implements Unbinder {
  private WXLoginActivity target;

  private View view7f0802b6;

  private View view7f080153;

  @UiThread
  public WXLoginActivity_ViewBinding(WXLoginActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXLoginActivity_ViewBinding(final WXLoginActivity target, View source) {
    this.target = target;

    View view;
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    view = Utils.findRequiredView(source, R.id.wx_login_back, "method 'onViewClicked'");
    view7f0802b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_wx, "method 'onViewClicked'");
    view7f080153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    WXLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;

    // Detaching the listeners drops the anonymous listeners, which capture target, from views that
    // may outlive the binding.
    view7f0802b6.setOnClickListener(null);
    view7f0802b6 = null;
    view7f080153.setOnClickListener(null);
    view7f080153 = null;
  }
}
