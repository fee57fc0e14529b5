/*
 * Binds MyClassesActivity's status bar spacer, back icon, title and list fields to the layout, and
 * routes icon_back clicks to onViewClicked through a debouncing listener. Lookups are required, so
 * a layout missing any of the four ids fails at bind time. unbind clears the four fields and the
 * back icon's listener, and throws if it is called a second time.
 */
package com.torlatia.xgyy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class MyClassesActivity_ViewBinding implements Unbinder {
  private MyClassesActivity target;

  private View iconBackView;

  @UiThread
  public MyClassesActivity_ViewBinding(MyClassesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClassesActivity_ViewBinding(final MyClassesActivity target, View source) {
    this.target = target;

    View view;
    // statusBarView2 is kept as a plain View with no cast, since the activity only changes its
    // layout params.
    target.statusBarView2 = Utils.findRequiredView(source, R.id.statusBarView2, "field 'statusBarView2'");
    // icon_back is both a field and a click source, so the found view is cast into the field and
    // also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'icon_back' and method 'onViewClicked'");
    target.icon_back = Utils.castView(view, R.id.icon_back, "field 'icon_back'", ImageView.class);
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.data_list_view = Utils.findRequiredViewAsType(source, R.id.data_list_view, "field 'data_list_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassesActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView2 = null;
    target.icon_back = null;
    target.title_text = null;
    target.data_list_view = null;

    // Detaching the listener drops the anonymous class that reaches the activity through target.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
