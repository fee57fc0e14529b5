/*
 * Binds ShareActivity's status bar, back icon, two text views, user name, two avatar images, QR
 * image and share card layout into its fields, and sends clicks on the back icon and share button
 * to onViewclicked through debouncing listeners. Lookups start from the given root view, or from
 * the window's decor view in the one-argument constructor, and a missing id throws. unbind nulls
 * the fields and detaches both listeners; a second call throws because target is already cleared.
 */
package com.torlatia.xgyy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View iconBackView;

  private View shareBtnView;

  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // icon_back is both a field and a click target, so the one found view is cast into the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.icon_back, "field 'icon_back' and method 'onViewclicked'");
    target.icon_back = Utils.castView(view, R.id.icon_back, "field 'icon_back'", ImageView.class);
    iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewclicked(p0);
      }
    });
    target.share_text = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'share_text'", TextView.class);
    target.share_text_top = Utils.findRequiredViewAsType(source, R.id.share_text_top, "field 'share_text_top'", TextView.class);
    target.share_user_name = Utils.findRequiredViewAsType(source, R.id.share_user_name, "field 'share_user_name'", TextView.class);
    target.share_top_user_head = Utils.findRequiredViewAsType(source, R.id.share_top_user_head, "field 'share_top_user_head'", ImageView.class);
    target.share_user_head = Utils.findRequiredViewAsType(source, R.id.share_user_head, "field 'share_user_head'", ImageView.class);
    target.qr_code_view = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qr_code_view'", ImageView.class);
    target.share_layout_view = Utils.findRequiredViewAsType(source, R.id.share_layout_view, "field 'share_layout_view'", LinearLayout.class);
    // share_btn has no field in the activity; only its listener is bound and the view kept here.
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'onViewclicked'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewclicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw rather than run again.
    this.target = null;

    target.statusBarView = null;
    target.icon_back = null;
    target.share_text = null;
    target.share_text_top = null;
    target.share_user_name = null;
    target.share_top_user_head = null;
    target.share_user_head = null;
    target.qr_code_view = null;
    target.share_layout_view = null;

    iconBackView.setOnClickListener(null);
    iconBackView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }
}
