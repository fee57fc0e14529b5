/*
 * Binds six HomeFragment view fields by id and attaches click listeners to daka_btn and
 * view_more_course, both of which forward to onViewClicked. The two clickable views are kept in
 * fields so unbind can detach their listeners. unbind nulls its fragment reference first, so any
 * second call throws IllegalStateException.
 */
package com.torlatia.xgyy.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;
import com.zhpan.bannerview.BannerViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Holds daka_btn so unbind can remove its listener.
   */
  private View view7f0800a3;

  /**
   * Holds view_more_course so unbind can remove its listener.
   */
  private View view7f0802a2;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // One local variable is reused for both clickable views.
    View view;
    target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", BannerViewPager.class);
    target.home_refresh_view = Utils.findRequiredViewAsType(source, R.id.home_refresh_view, "field 'home_refresh_view'", SwipeRefreshLayout.class);
    target.course_list = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'course_list'", RecyclerView.class);
    target.ka_num = Utils.findRequiredViewAsType(source, R.id.ka_num, "field 'ka_num'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.dabai_num = Utils.findRequiredViewAsType(source, R.id.dabai_num, "field 'dabai_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daka_btn, "method 'onViewClicked'");
    view7f0800a3 = view;
    // The debouncing wrapper filters rapid repeat clicks before passing the clicked view on to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_more_course, "method 'onViewClicked'");
    view7f0802a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner_view = null;
    target.home_refresh_view = null;
    target.course_list = null;
    target.ka_num = null;
    target.time = null;
    target.dabai_num = null;

    // Removing the listeners stops the views from calling the fragment captured in them once
    // unbinding is done.
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
    view7f0802a2.setOnClickListener(null);
    view7f0802a2 = null;
  }
}
