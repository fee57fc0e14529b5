/*
 * Connects the twenty-two views of a dialog-step row to StepThreeAdapter.DialogViewHolder and
 * later releases them. The constructor looks up each id in the row view with its expected type and
 * stores it in the holder field of the same name. unbind sets the same twenty-two fields back to
 * null. The lookup order differs from the holder's declaration order, which has no effect because
 * each lookup is independent.
 */
package com.torlatia.xgyy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class StepThreeAdapter$DialogViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only between construction and unbind; a null value marks the binding as
   * already released.
   */
  private StepThreeAdapter.DialogViewHolder target;

  @UiThread
  public StepThreeAdapter$DialogViewHolder_ViewBinding(StepThreeAdapter.DialogViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from the row or
    // the view is not of the requested class, and puts the quoted field name in that message. A
    // layout missing any of these ids therefore fails when the holder is created rather than on
    // first use.
    target.senconds = Utils.findRequiredViewAsType(source, R.id.senconds, "field 'senconds'", TextView.class);
    target.student_senconds = Utils.findRequiredViewAsType(source, R.id.student_senconds, "field 'student_senconds'", TextView.class);
    // The adapter shows one of left_layout and right_layout per row, chosen by the entry's role,
    // so both halves must exist in every row layout.
    target.left_layout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'left_layout'", LinearLayout.class);
    target.right_layout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'right_layout'", LinearLayout.class);
    target.left_voice_item = Utils.findRequiredViewAsType(source, R.id.left_voice_item, "field 'left_voice_item'", LinearLayout.class);
    target.left_voice_layout = Utils.findRequiredViewAsType(source, R.id.left_voice_layout, "field 'left_voice_layout'", RelativeLayout.class);
    target.right_voice_layout = Utils.findRequiredViewAsType(source, R.id.right_voice_layout, "field 'right_voice_layout'", RelativeLayout.class);
    target.right_voice_item = Utils.findRequiredViewAsType(source, R.id.right_voice_item, "field 'right_voice_item'", LinearLayout.class);
    // The adapter gives both head images on a side the same picture, either a fixed drawable or
    // the user's head image.
    target.teacher_head_two = Utils.findRequiredViewAsType(source, R.id.teacher_head_two, "field 'teacher_head_two'", ImageView.class);
    target.student_head_two = Utils.findRequiredViewAsType(source, R.id.student_head_two, "field 'student_head_two'", ImageView.class);
    target.left_text_layout = Utils.findRequiredViewAsType(source, R.id.left_text_layout, "field 'left_text_layout'", RelativeLayout.class);
    target.teacher_head_one = Utils.findRequiredViewAsType(source, R.id.teacher_head_one, "field 'teacher_head_one'", ImageView.class);
    target.chinese = Utils.findRequiredViewAsType(source, R.id.chinese, "field 'chinese'", TextView.class);
    target.english = Utils.findRequiredViewAsType(source, R.id.english, "field 'english'", TextView.class);
    target.right_text_layout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'right_text_layout'", RelativeLayout.class);
    target.student_head_one = Utils.findRequiredViewAsType(source, R.id.student_head_one, "field 'student_head_one'", ImageView.class);
    target.student_chinese = Utils.findRequiredViewAsType(source, R.id.student_chinese, "field 'student_chinese'", TextView.class);
    target.student_english = Utils.findRequiredViewAsType(source, R.id.student_english, "field 'student_english'", TextView.class);
    // The two tip images act as toggles in the adapter, showing and hiding left_text_layout and
    // right_text_layout.
    target.item_left_tip_img = Utils.findRequiredViewAsType(source, R.id.item_left_tip_img, "field 'item_left_tip_img'", ImageView.class);
    target.item_right_tip_img = Utils.findRequiredViewAsType(source, R.id.item_right_tip_img, "field 'item_right_tip_img'", ImageView.class);
    // left_voice and right_voice receive the static voice icons or the play animation as their
    // backgrounds.
    target.left_voice = Utils.findRequiredViewAsType(source, R.id.left_voice, "field 'left_voice'", ImageView.class);
    target.right_voice = Utils.findRequiredViewAsType(source, R.id.right_voice, "field 'right_voice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepThreeAdapter.DialogViewHolder target = this.target;
    // Reading target into a local first lets the null check and the clearing below work on the
    // same reference after the field is emptied.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the holder stops referring to the row's views once the binding is
    // released.
    target.senconds = null;
    target.student_senconds = null;
    target.left_layout = null;
    target.right_layout = null;
    target.left_voice_item = null;
    target.left_voice_layout = null;
    target.right_voice_layout = null;
    target.right_voice_item = null;
    target.teacher_head_two = null;
    target.student_head_two = null;
    target.left_text_layout = null;
    target.teacher_head_one = null;
    target.chinese = null;
    target.english = null;
    target.right_text_layout = null;
    target.student_head_one = null;
    target.student_chinese = null;
    target.student_english = null;
    target.item_left_tip_img = null;
    target.item_right_tip_img = null;
    target.left_voice = null;
    target.right_voice = null;
  }
}
