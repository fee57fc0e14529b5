/*
 * Wires ClassListActivity's views and back-icon click through ButterKnife. The constructor looks
 * up each view in the given root and stores it in the activity's fields, and unbind() later clears
 * them. Each binding object can be unbound once only.
 */
package com.torlatia.xgyy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class ClassListActivity_ViewBinding implements Unbinder {
  private ClassListActivity target;

  /**
   * Kept only so unbind() can detach the click listener it set on the back icon.
   */
  private View view7f0800d9;

  public ClassListActivity_ViewBinding(ClassListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ClassListActivity_ViewBinding(final ClassListActivity target, View source) {
    this.target = target;

    View view;
    // If a view is absent from the layout, the lookup throws an exception that names the quoted
    // binding, so every id here must exist in the inflated layout.
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.class_list_view = Utils.findRequiredViewAsType(source, R.id.class_list_view, "field 'class_list_view'", RecyclerView.class);
    target.class_name = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'class_name'", TextView.class);
    target.course_image = Utils.findRequiredViewAsType(source, R.id.course_image, "field 'course_image'", ImageView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.learn_num = Utils.findRequiredViewAsType(source, R.id.learn_num, "field 'learn_num'", TextView.class);
    target.cooperator = Utils.findRequiredViewAsType(source, R.id.cooperator, "field 'cooperator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onViewClicked'");
    view7f0800d9 = view;
    // The debouncing listener drops rapid repeated taps and forwards the rest to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() fail with the exception above.
    this.target = null;

    target.top_view = null;
    target.class_list_view = null;
    target.class_name = null;
    target.course_image = null;
    target.level = null;
    target.learn_num = null;
    target.cooperator = null;

    view7f0800d9.setOnClickListener(null);
    view7f0800d9 = null;
  }
}
