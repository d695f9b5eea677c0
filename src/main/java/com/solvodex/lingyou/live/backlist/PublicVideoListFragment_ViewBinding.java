/*
 * Connects PublicVideoListFragment's two bound view fields: the constructor finds each view by id
 * in the root view and casts it, and unbind clears them.
 */
package com.solvodex.lingyou.live.backlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;

public class PublicVideoListFragment_ViewBinding<T extends PublicVideoListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PublicVideoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type.
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.comm_fresh_root, "field 'xRefreshView'", HnSwipeRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.comm_recycler_view, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRefreshView = null;
    target.mRecyclerview = null;

    this.target = null;
  }
}
