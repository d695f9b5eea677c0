/*
 * Copies three views from a layout into a ToMyCommentFragment's fields on construction and nulls
 * them on unbind. The fragment thus holds these views only between binding and unbinding.
 */
package com.solvodex.lingyou.volunteer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;

public class ToMyCommentFragment_ViewBinding<T extends ToMyCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ToMyCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws an error naming the field when source has no view with this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_volunteer_activity_comment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.ll_loading_root, "field 'mLoadView'", LinearLayout.class);
    target.mSwipRefreshView = Utils.findRequiredViewAsType(source, R.id.sr_comment_list_swipyRefreshLayout, "field 'mSwipRefreshView'", SwipyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mLoadView = null;
    target.mSwipRefreshView = null;

    this.target = null;
  }
}
