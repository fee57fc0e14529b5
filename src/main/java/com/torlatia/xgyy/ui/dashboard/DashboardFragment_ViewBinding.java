/*
 * Wires DashboardFragment's seven annotated fields by looking each id up in the inflated view and
 * casting it to the field's declared type. Construction fills the fields and unbind nulls them
 * again. unbind clears its own reference to the fragment first, so only the first call succeeds
 * and any later call throws IllegalStateException.
 */
package com.torlatia.xgyy.ui.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which makes it the marker for whether bindings
   * are still active.
   */
  private DashboardFragment target;

  @UiThread
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    target.statusBarView2 = Utils.findRequiredView(source, R.id.statusBarView2, "field 'statusBarView2'");
    target.comment_list = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'comment_list'", RecyclerView.class);
    target.comment_refresh_view = Utils.findRequiredViewAsType(source, R.id.comment_refresh_view, "field 'comment_refresh_view'", SwipeRefreshLayout.class);
    target.unread_layout = Utils.findRequiredViewAsType(source, R.id.unread_layout, "field 'unread_layout'", RelativeLayout.class);
    target.data_view = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'data_view'", NestedScrollView.class);
    target.unread_num = Utils.findRequiredViewAsType(source, R.id.unread_num, "field 'unread_num'", TextView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the fragment once unbind has
    // run.
    this.target = null;

    target.statusBarView2 = null;
    target.comment_list = null;
    target.comment_refresh_view = null;
    target.unread_layout = null;
    target.data_view = null;
    target.unread_num = null;
    target.no_data_view = null;
  }
}
