/*
 * Binds CommentDetailActivity's fields and click handlers through ButterKnife. The constructor
 * fills nine activity fields from the given root and attaches debouncing click listeners to five
 * views. Every listener forwards to onViewClicked, which dispatches on the view id. The listener
 * views are also kept in this object's own fields so that unbind() can detach them after clearing
 * the activity's fields. unbind() may run once only.
 */
package com.torlatia.xgyy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  /**
   * Each of these holds a view that received a click listener; they are kept only so unbind() can
   * remove those listeners.
   */
  private View view7f0800d9;

  private View view7f0800f0;

  private View view7f0800e9;

  private View view7f0800f3;

  private View view7f080119;

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    // The window's decor view is the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // A view that is both a field and a click target is found once and then cast to the field
    // type. The quoted text names the binding in the exception raised if the view is missing or of
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'icon_back' and method 'onViewClicked'");
    target.icon_back = Utils.castView(view, R.id.icon_back, "field 'icon_back'", ImageView.class);
    view7f0800d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ratting = Utils.findRequiredViewAsType(source, R.id.ratting, "field 'ratting'", RatingBar.class);
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    target.yuyin_dianping_second = Utils.findRequiredViewAsType(source, R.id.yuyin_dianping_second, "field 'yuyin_dianping_second'", TextView.class);
    target.dianping_content = Utils.findRequiredViewAsType(source, R.id.dianping_content, "field 'dianping_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.like_layout, "field 'like_layout' and method 'onViewClicked'");
    target.like_layout = Utils.castView(view, R.id.like_layout, "field 'like_layout'", LinearLayout.class);
    view7f0800f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dislike_layout, "field 'dislike_layout' and method 'onViewClicked'");
    target.dislike_layout = Utils.castView(view, R.id.dislike_layout, "field 'dislike_layout'", LinearLayout.class);
    view7f0800e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dianpin_voice = Utils.findRequiredViewAsType(source, R.id.dianpin_voice, "field 'dianpin_voice'", ImageView.class);
    // yuyin_layout and do_again get only a listener, because the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.yuyin_layout, "method 'onViewClicked'");
    view7f0800f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_again, "method 'onViewClicked'");
    view7f080119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // Clearing target first makes a second unbind() fail with this exception instead of running on
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.icon_back = null;
    target.ratting = null;
    target.teacher_name = null;
    target.yuyin_dianping_second = null;
    target.dianping_content = null;
    target.like_layout = null;
    target.dislike_layout = null;
    target.dianpin_voice = null;

    // Detaching the listeners stops the views from holding the anonymous classes that capture the
    // activity.
    view7f0800d9.setOnClickListener(null);
    view7f0800d9 = null;
    view7f0800f0.setOnClickListener(null);
    view7f0800f0 = null;
    view7f0800e9.setOnClickListener(null);
    view7f0800e9 = null;
    view7f0800f3.setOnClickListener(null);
    view7f0800f3 = null;
    view7f080119.setOnClickListener(null);
    view7f080119 = null;
  }
}
