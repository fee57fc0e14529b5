/*
 * Wires MyEditActivity's annotated views to those in a source view. It routes clicks from the back
 * icon, head image, modify-head area, calendar and submit button to the one onViewClicked. Each
 * clickable view is kept in its own field so unbind can detach its listener. The constructor that
 * takes only the activity uses the window's decor view as the source.
 */
package com.torlatia.xgyy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class MyEditActivity_ViewBinding implements Unbinder {
  private MyEditActivity target;

  private View iconBackView;

  /**
   * Held for user_head, which is both a bound field and a click source.
   */
  private View userHeadView;

  private View modifyHeadView;

  private View caladarView;

  private View submitEditBtnView;

  public MyEditActivity_ViewBinding(MyEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the view to exist in source; the string names the field or method for the
   * error raised when it does not.
   */
  public MyEditActivity_ViewBinding(final MyEditActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'icon_back' and method 'onViewClicked'");
    target.icon_back = Utils.castView(view, R.id.icon_back, "field 'icon_back'", ImageView.class);
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birth_day = Utils.findRequiredViewAsType(source, R.id.birth_day, "field 'birth_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_head, "field 'user_head' and method 'onViewClicked'");
    target.user_head = Utils.castView(view, R.id.user_head, "field 'user_head'", ImageView.class);
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nick_name_edit = Utils.findRequiredViewAsType(source, R.id.nick_name_edit, "field 'nick_name_edit'", EditText.class);
    // modify_head has no field in the activity; only its listener is set, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.modify_head, "method 'onViewClicked'");
    modifyHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.caladar, "method 'onViewClicked'");
    caladarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_edit_btn, "method 'onViewClicked'");
    submitEditBtnView = view;
    // Every listener forwards to the same method, which tells the taps apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.statusBarView = null;
    target.icon_back = null;
    target.birth_day = null;
    target.user_head = null;
    target.nick_name_edit = null;

    // Listeners are removed from the kept views before those references are dropped, so the views
    // no longer reach the activity.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    modifyHeadView.setOnClickListener(null);
    modifyHeadView = null;
    caladarView.setOnClickListener(null);
    caladarView = null;
    submitEditBtnView.setOnClickListener(null);
    submitEditBtnView = null;
  }
}
