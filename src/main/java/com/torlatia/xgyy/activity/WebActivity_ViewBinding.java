/*
 * Wires WebActivity's four bound fields from a source view and sends back-icon clicks to
 * onViewClicked through a debouncing listener. unbind nulls the target and every field and removes
 * the listener. A second call throws IllegalStateException.
 */
package com.torlatia.xgyy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View view7f08010b;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // The decor view is the source, so setContentView must run before binding, as WebActivity
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView2, "field 'statusBarView'");
    // One lookup serves two purposes: the view is cast to ImageView for the icon_back field and is
    // also kept in view7f08010b, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'icon_back' and method 'onViewClicked'");
    target.icon_back = Utils.castView(view, R.id.icon_back, "field 'icon_back'", ImageView.class);
    view7f08010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.statusBarView = null;
    target.icon_back = null;
    target.title_text = null;

    view7f08010b.setOnClickListener(null);
    view7f08010b = null;
  }
}
