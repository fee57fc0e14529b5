/*
 * Wires the two text views of a comment row into MyClassListAdapter.CommentViewHolder and releases
 * them again: the constructor looks up each id in the row view and assigns it to the field, and
 * unbind sets both fields back to null.
 */
package com.torlatia.xgyy.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatia.xgyy.R;

public class MyClassListAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private MyClassListAdapter.CommentViewHolder target;

  @UiThread
  public MyClassListAdapter$CommentViewHolder_ViewBinding(MyClassListAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_new_flag = Utils.findRequiredViewAsType(source, R.id.item_new_flag, "field 'item_new_flag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassListAdapter.CommentViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_title = null;
    target.item_new_flag = null;
  }
}
