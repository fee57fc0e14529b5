/*
 * Fills CommentViewHolder's two TextView fields from the item view when the holder calls
 * ButterKnife.bind. unbind nulls the target and both fields, and it throws if called a second
 * time.
 */
package com.torlatia.xgyy.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class CommentListAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.CommentViewHolder target;

  @UiThread
  public CommentListAdapter$CommentViewHolder_ViewBinding(CommentListAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong widget type in item_comment_lis fails when the holder is created.
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_new_flag = Utils.findRequiredViewAsType(source, R.id.item_new_flag, "field 'item_new_flag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_title = null;
    target.item_new_flag = null;
  }
}
