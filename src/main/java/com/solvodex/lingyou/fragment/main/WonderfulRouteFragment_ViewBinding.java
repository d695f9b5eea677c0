/*
 * Binds the fragment's list, refresh layout and loading view from the inflated layout by id, and
 * clears those fields again on unbind.
 */
package com.solvodex.lingyou.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;

public class WonderfulRouteFragment_ViewBinding<T extends WonderfulRouteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WonderfulRouteFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups fail with the quoted field name if the id is missing or the view has
    // another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.home_fragment_wonderful_route_list, "field 'mListView'", RecyclerView.class);
    target.mSwipyRefreshView = Utils.findRequiredViewAsType(source, R.id.home_fragment_wonderful_route, "field 'mSwipyRefreshView'", SwipyRefreshLayout.class);
    // The loading view is kept as a plain View, so no type check is made.
    target.mLoadView = Utils.findRequiredView(source, R.id.loadding_view, "field 'mLoadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mSwipyRefreshView = null;
    target.mLoadView = null;

    this.target = null;
  }
}
