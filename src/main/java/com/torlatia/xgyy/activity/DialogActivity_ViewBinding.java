/*
 * Binds the views of a DialogActivity's layout into its fields and sends taps on four of them to
 * its onViewClicked method. The constructor looks up each view by id under the given root and
 * casts it to the field's type. For the clickable views it installs a debouncing click listener
 * and keeps the view, so that unbind can detach the listener later. unbind nulls the activity's
 * fields and the listeners, and it may run only once per binding.
 */
package com.torlatia.xgyy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class DialogActivity_ViewBinding implements Unbinder {
  private DialogActivity target;

  private View iconBackView;

  private View nextTextView;

  private View showPlayView;

  private View startStudyView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public DialogActivity_ViewBinding(DialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogActivity_ViewBinding(final DialogActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent under the root; the quoted text names the
    // field or method in that error.
    target.statusBarView2 = Utils.findRequiredView(source, R.id.statusBarView2, "field 'statusBarView2'");
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'icon_back' and method 'onViewClicked'");
    target.icon_back = Utils.castView(view, R.id.icon_back, "field 'icon_back'", ImageView.class);
    iconBackView = view;
    // The debouncing listener lets through only one of several rapid taps. Every bound click goes
    // to the same onViewClicked, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_text, "field 'next_text' and method 'onViewClicked'");
    target.next_text = Utils.castView(view, R.id.next_text, "field 'next_text'", TextView.class);
    nextTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialog_list_refresview = Utils.findRequiredViewAsType(source, R.id.dialog_list_refresview, "field 'dialog_list_refresview'", SwipeRefreshLayout.class);
    target.dialog_list_view = Utils.findRequiredViewAsType(source, R.id.dialog_list_view, "field 'dialog_list_view'", RecyclerView.class);
    // This view and the next get a listener but no field, so the activity keeps no reference to
    // them.
    view = Utils.findRequiredView(source, R.id.show_play, "method 'onViewClicked'");
    showPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_study, "method 'onViewClicked'");
    startStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogActivity target = this.target;
    // Clearing target first makes a second call fail here instead of working on fields already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView2 = null;
    target.icon_back = null;
    target.title_text = null;
    target.next_text = null;
    target.dialog_list_refresview = null;
    target.dialog_list_view = null;

    // Removing the listeners stops the views from holding the anonymous classes that capture the
    // activity.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    nextTextView.setOnClickListener(null);
    nextTextView = null;
    showPlayView.setOnClickListener(null);
    showPlayView = null;
    startStudyView.setOnClickListener(null);
    startStudyView = null;
  }
}
