/*
 * Binds the fragment's two view fields, the refresh layout and the recycler view, by looking them
 * up by id in the inflated view. A missing view or one of the wrong type fails at lookup. unbind
 * clears both fields and the target.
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

public class LocalVideoListFragment_ViewBinding<T extends LocalVideoListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LocalVideoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.comm_fresh_root, "field 'xRefreshView'", HnSwipeRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.comm_recycler_view, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRefreshView = null;
    target.mRecyclerview = null;

    this.target = null;
  }
}
