/*
 * Fills DialogLearnStepOneActivity's view fields from its layout and sends taps on icon_right,
 * next_step, icon_back, next_text and show_play to the one onViewClicked, which must tell them
 * apart by the view it is passed. The constructor needs the layout already in place, since each
 * lookup throws on a missing id. unbind reverses both the fields and the listeners and may run
 * only once.
 */
package com.torlatia.xgyy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;
import com.torlatia.xgyy.utils.AudioRecorderButtonNew;

/**
 * Binds DialogLearnStepOneActivity's views and routes the five clickable views to onViewClicked.
 */
public class DialogLearnStepOneActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which treats null here as a second call.
   */
  private DialogLearnStepOneActivity target;

  /**
   * The clicked views are kept only so unbind can detach the listeners set on them.
   */
  private View iconRightClick;
  private View nextStepClick;
  private View iconBackClick;
  private View nextTextClick;
  /**
   * show_play is bound for clicks only and has no activity field, so this is unbind's only way to
   * reach it.
   */
  private View showPlayClick;

  @UiThread
  public DialogLearnStepOneActivity_ViewBinding(DialogLearnStepOneActivity target) {
    // The decor view spans the whole window, so the ids may sit anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogLearnStepOneActivity_ViewBinding(final DialogLearnStepOneActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when source has no
    // such id; castView throws likewise when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.icon_right, "field 'icon_right' and method 'onViewClicked'");
    target.icon_right = Utils.castView(view, R.id.icon_right, "field 'icon_right'", ImageView.class);
    iconRightClick = view;
    // All DebouncingOnClickListener instances share one flag. After a tap, every bound view
    // ignores taps until the main thread posts the re-enable, so next_step tapped and then
    // icon_back in the same frame calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_step, "field 'next_step' and method 'onViewClicked'");
    target.next_step = Utils.castView(view, R.id.next_step, "field 'next_step'", TextView.class);
    nextStepClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a plain View, so no cast is made and any view type with this id is accepted.
    target.statusBarView2 = Utils.findRequiredView(source, R.id.statusBarView2, "field 'statusBarView2'");
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'icon_back' and method 'onViewClicked'");
    target.icon_back = Utils.castView(view, R.id.icon_back, "field 'icon_back'", ImageView.class);
    iconBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_text, "field 'next_text' and method 'onViewClicked'");
    target.next_text = Utils.castView(view, R.id.next_text, "field 'next_text'", TextView.class);
    nextTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.next_step_layout = Utils.findRequiredViewAsType(source, R.id.next_step_layout, "field 'next_step_layout'", LinearLayout.class);
    target.dialog_list_view = Utils.findRequiredViewAsType(source, R.id.dialog_list_view, "field 'dialog_list_view'", RecyclerView.class);
    target.mAudioRecordButton = Utils.findRequiredViewAsType(source, R.id.start_record, "field 'mAudioRecordButton'", AudioRecorderButtonNew.class);
    view = Utils.findRequiredView(source, R.id.show_play, "method 'onViewClicked'");
    showPlayClick = view;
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
    DialogLearnStepOneActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_right = null;
    target.next_step = null;
    target.statusBarView2 = null;
    target.icon_back = null;
    target.title_text = null;
    target.next_text = null;
    target.next_step_layout = null;
    target.dialog_list_view = null;
    target.mAudioRecordButton = null;

    // The listeners hold the target captured by the constructor, so detaching them is what drops
    // the views' path back to the activity.
    iconRightClick.setOnClickListener(null);
    iconRightClick = null;
    nextStepClick.setOnClickListener(null);
    nextStepClick = null;
    iconBackClick.setOnClickListener(null);
    iconBackClick = null;
    nextTextClick.setOnClickListener(null);
    nextTextClick = null;
    showPlayClick.setOnClickListener(null);
    showPlayClick = null;
  }
}
