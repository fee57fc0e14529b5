/*
 * Fills ClassViewHolder's six view fields from the item view, looking each one up by id and widget
 * type, with no click handling. The holder's constructor creates this binding through
 * ButterKnife.bind. unbind nulls the target and every field, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.torlatia.xgyy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class ClassListAdapter$ClassViewHolder_ViewBinding implements Unbinder {
  private ClassListAdapter.ClassViewHolder target;

  @UiThread
  public ClassListAdapter$ClassViewHolder_ViewBinding(ClassListAdapter.ClassViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view, so a missing id or a wrong widget type
    // in item_class_list fails when the holder is created.
    target.class_name = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'class_name'", TextView.class);
    target.class_dec = Utils.findRequiredViewAsType(source, R.id.class_dec, "field 'class_dec'", TextView.class);
    target.state_img = Utils.findRequiredViewAsType(source, R.id.state_img, "field 'state_img'", ImageView.class);
    target.classs_arrow = Utils.findRequiredViewAsType(source, R.id.classs_arrow, "field 'classs_arrow'", ImageView.class);
    target.study_state = Utils.findRequiredViewAsType(source, R.id.study_state, "field 'study_state'", TextView.class);
    target.class_item_view = Utils.findRequiredViewAsType(source, R.id.class_item_view, "field 'class_item_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassListAdapter.ClassViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.class_name = null;
    target.class_dec = null;
    target.state_img = null;
    target.classs_arrow = null;
    target.study_state = null;
    target.class_item_view = null;
  }
}
