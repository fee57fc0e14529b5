/*
 * Binds MoreClassActivity's back icon, title and course list fields to the layout, and routes
 * icon_back clicks to onViewClicked through a debouncing listener. unbind clears the three fields
 * and detaches that listener, and throws if it is called a second time.
 */
package com.torlatia.xgyy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;
import com.torlatia.xgyy.views.SwipeRecyclerView;

public class MoreClassActivity_ViewBinding implements Unbinder {
  private MoreClassActivity target;

  private View iconBackView;

  @UiThread
  public MoreClassActivity_ViewBinding(MoreClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreClassActivity_ViewBinding(final MoreClassActivity target, View source) {
    this.target = target;

    View view;
    // icon_back is both a field and a click source, so the found view is cast into the field and
    // kept for unbinding.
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
    // The course_list field is bound to R.id.data_list, so the id does not match the field name; a
    // required lookup fails if the layout lacks that id.
    target.course_list = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'course_list'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreClassActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_back = null;
    target.title_text = null;
    target.course_list = null;

    iconBackView.setOnClickListener(null);
    iconBackView = null;
  }
}
