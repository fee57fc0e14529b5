/*
 * Binds SettingActivity's views and click handling from a root view, then releases them on unbind.
 * The constructor fills the status bar, back icon and title text fields, and routes clicks on the
 * back icon, exit button, private contract and user contact views to the one onViewClicked method
 * through debouncing listeners. The four clicked views are kept in this object's own fields so
 * unbind can detach their listeners. unbind works once; a second call finds target cleared and
 * throws.
 */
package com.torlatia.xgyy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View iconBackView;

  private View exitBtnView;

  private View privateContractView;

  private View userContactView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so each id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The layout id statusBarView2 fills the field named statusBarView; a missing id throws,
    // naming the quoted field.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView2, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'icon_back' and method 'onViewClicked'");
    target.icon_back = Utils.castView(view, R.id.icon_back, "field 'icon_back'", ImageView.class);
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    // exit_btn, private_contract and user_contact have no field in the activity, so they are held
    // only here, for unbind.
    view = Utils.findRequiredView(source, R.id.exit_btn, "method 'onViewClicked'");
    exitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_contract, "method 'onViewClicked'");
    privateContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_contact, "method 'onViewClicked'");
    userContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.icon_back = null;
    target.title_text = null;

    // Detaching each listener drops the anonymous class and its captured target.
    iconBackView.setOnClickListener(null);
    iconBackView = null;
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
    privateContractView.setOnClickListener(null);
    privateContractView = null;
    userContactView.setOnClickListener(null);
    userContactView = null;
  }
}
