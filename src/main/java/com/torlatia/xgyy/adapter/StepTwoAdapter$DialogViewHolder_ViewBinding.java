/*
 * Connects the twenty views of one dialog row to the fields of a StepTwoAdapter.DialogViewHolder
 * and can disconnect them later. The constructor looks up each id under the given source view and
 * casts it to the field's declared type, filling the holder in one pass. unbind sets every one of
 * those fields back to null and drops its own reference to the holder, so it can run only once per
 * binding.
 */
package com.torlatia.xgyy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class StepTwoAdapter$DialogViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets this to null, and that null is what marks the bindings as
   * cleared.
   */
  private StepTwoAdapter.DialogViewHolder target;

  public StepTwoAdapter$DialogViewHolder_ViewBinding(StepTwoAdapter.DialogViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the source view's hierarchy for the id and fails at once if the view is
    // absent or is not of the requested class. The quoted field description appears in that error,
    // so a layout without the id names the affected field instead of failing later with a null.
    target.chinese = Utils.findRequiredViewAsType(source, R.id.chinese, "field 'chinese'", TextView.class);
    target.senconds = Utils.findRequiredViewAsType(source, R.id.senconds, "field 'senconds'", TextView.class);
    target.student_senconds = Utils.findRequiredViewAsType(source, R.id.student_senconds, "field 'student_senconds'", TextView.class);
    target.english = Utils.findRequiredViewAsType(source, R.id.english, "field 'english'", TextView.class);
    target.english_hide = Utils.findRequiredViewAsType(source, R.id.english_hide, "field 'english_hide'", TextView.class);
    target.left_layout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'left_layout'", LinearLayout.class);
    target.right_layout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'right_layout'", LinearLayout.class);
    target.student_chinese = Utils.findRequiredViewAsType(source, R.id.student_chinese, "field 'student_chinese'", TextView.class);
    target.student_english = Utils.findRequiredViewAsType(source, R.id.student_english, "field 'student_english'", TextView.class);
    target.student_english_hide = Utils.findRequiredViewAsType(source, R.id.student_english_hide, "field 'student_english_hide'", TextView.class);
    target.left_voice_layout = Utils.findRequiredViewAsType(source, R.id.left_voice_layout, "field 'left_voice_layout'", RelativeLayout.class);
    target.left_voice_item = Utils.findRequiredViewAsType(source, R.id.left_voice_item, "field 'left_voice_item'", LinearLayout.class);
    target.right_voice_layout = Utils.findRequiredViewAsType(source, R.id.right_voice_layout, "field 'right_voice_layout'", RelativeLayout.class);
    target.right_voice_item = Utils.findRequiredViewAsType(source, R.id.right_voice_item, "field 'right_voice_item'", LinearLayout.class);
    target.teacher_head_one = Utils.findRequiredViewAsType(source, R.id.teacher_head_one, "field 'teacher_head_one'", ImageView.class);
    target.teacher_head_two = Utils.findRequiredViewAsType(source, R.id.teacher_head_two, "field 'teacher_head_two'", ImageView.class);
    target.student_head_one = Utils.findRequiredViewAsType(source, R.id.student_head_one, "field 'student_head_one'", ImageView.class);
    target.student_head_two = Utils.findRequiredViewAsType(source, R.id.student_head_two, "field 'student_head_two'", ImageView.class);
    target.left_voice = Utils.findRequiredViewAsType(source, R.id.left_voice, "field 'left_voice'", ImageView.class);
    target.right_voice = Utils.findRequiredViewAsType(source, R.id.right_voice, "field 'right_voice'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the field can be cleared before the holder's own fields are reset
    // through the local copy.
    StepTwoAdapter.DialogViewHolder target = this.target;
    // A second unbind call lands here and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all twenty fields drops the holder's references to the row's views, so they are no
    // longer reachable through it.
    target.chinese = null;
    target.senconds = null;
    target.student_senconds = null;
    target.english = null;
    target.english_hide = null;
    target.left_layout = null;
    target.right_layout = null;
    target.student_chinese = null;
    target.student_english = null;
    target.student_english_hide = null;
    target.left_voice_layout = null;
    target.left_voice_item = null;
    target.right_voice_layout = null;
    target.right_voice_item = null;
    target.teacher_head_one = null;
    target.teacher_head_two = null;
    target.student_head_one = null;
    target.student_head_two = null;
    target.left_voice = null;
    target.right_voice = null;
  }
}
