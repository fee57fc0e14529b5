/*
 * Finds each view of a course card inside the given item view by its id, checks its type and
 * stores it on the CourseViewHolder, and later clears those references on unbind. The constructor
 * runs from the holder's ButterKnife.bind call, and unbind may be called only once after it.
 */
package com.torlatia.xgyy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class CourseAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private CourseAdapter.CourseViewHolder target;

  public CourseAdapter$CourseViewHolder_ViewBinding(CourseAdapter.CourseViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if item_course lacks the id or holds another view
    // type, so layout and field types must change together.
    target.course_image = Utils.findRequiredViewAsType(source, R.id.course_image, "field 'course_image'", ImageView.class);
    target.course_title = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'course_title'", TextView.class);
    target.center_course = Utils.findRequiredViewAsType(source, R.id.center_course, "field 'center_course'", TextView.class);
    target.num_layout = Utils.findRequiredViewAsType(source, R.id.num_layout, "field 'num_layout'", LinearLayout.class);
    target.read_num = Utils.findRequiredViewAsType(source, R.id.read_num, "field 'read_num'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseAdapter.CourseViewHolder target = this.target;
    // Clearing target first makes any later unbind stop here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_image = null;
    target.course_title = null;
    target.center_course = null;
    target.num_layout = null;
    target.read_num = null;
  }
}
