/*
 * Looks up DialogLearnStepThreeActivity's views once, at construction, and stores them in the
 * activity's fields. Taps on icon_back, icon_right, complete_learn and show_play all go to the
 * activity's single onViewClicked. unbind nulls those fields and detaches the four listeners.
 * Calling unbind a second time throws.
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
 * Binds DialogLearnStepThreeActivity's views and routes the four clickable views to
 * onViewClicked.
 */
public class DialogLearnStepThreeActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind, which checks it to refuse a repeat call.
   */
  private DialogLearnStepThreeActivity target;

  private View iconBackClick;
  private View iconRightClick;
  private View completeLearnClick;
  /**
   * show_play is bound for clicks alone, with no field in the activity, so only this reference
   * lets unbind detach it.
   */
  private View showPlayClick;

  @UiThread
  public DialogLearnStepThreeActivity_ViewBinding(DialogLearnStepThreeActivity target) {
    // Binds against the whole window through the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogLearnStepThreeActivity_ViewBinding(final DialogLearnStepThreeActivity target,
      View source) {
    this.target = target;

    View view;
    // Lookups run in order, and any one can throw on a missing or mistyped id. A failure at
    // complete_learn, for example, leaves the earlier fields set and listeners attached, with no
    // binding object returned to unbind them.
    target.next_step_layout = Utils.findRequiredViewAsType(source, R.id.next_step_layout, "field 'next_step_layout'", LinearLayout.class);
    target.mAudioRecordButton = Utils.findRequiredViewAsType(source, R.id.start_record, "field 'mAudioRecordButton'", AudioRecorderButtonNew.class);
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'icon_back' and method 'onViewClicked'");
    target.icon_back = Utils.castView(view, R.id.icon_back, "field 'icon_back'", ImageView.class);
    iconBackClick = view;
    // The debouncer's flag is shared by every bound view. Of two taps on, say, icon_back and
    // complete_learn before the main thread re-enables it, only the first reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_right, "field 'icon_right' and method 'onViewClicked'");
    target.icon_right = Utils.castView(view, R.id.icon_right, "field 'icon_right'", ImageView.class);
    iconRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    // No type is checked here, because the field is a plain View.
    target.statusBarView2 = Utils.findRequiredView(source, R.id.statusBarView2, "field 'statusBarView2'");
    target.dialog_list_view = Utils.findRequiredViewAsType(source, R.id.dialog_list_view, "field 'dialog_list_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.complete_learn, "field 'complete_learn' and method 'onViewClicked'");
    target.complete_learn = Utils.castView(view, R.id.complete_learn, "field 'complete_learn'", TextView.class);
    completeLearnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    DialogLearnStepThreeActivity target = this.target;
    // target is cleared before the views, so a failure further on still leaves later calls
    // throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next_step_layout = null;
    target.mAudioRecordButton = null;
    target.icon_back = null;
    target.icon_right = null;
    target.title_text = null;
    target.statusBarView2 = null;
    target.dialog_list_view = null;
    target.complete_learn = null;

    // Each listener keeps the activity through its captured target, so it must be removed for the
    // views to stop referencing it.
    iconBackClick.setOnClickListener(null);
    iconBackClick = null;
    iconRightClick.setOnClickListener(null);
    iconRightClick = null;
    completeLearnClick.setOnClickListener(null);
    completeLearnClick = null;
    showPlayClick.setOnClickListener(null);
    showPlayClick = null;
  }
}
