/*
 * Looks up the fragment's RecyclerView and swipe layout in the inflated view by id and assigns
 * them to its fields, and unbind sets those fields back to null; findRequiredViewAsType fails when
 * a view is missing or of another type.
 */
package com.solvodex.lingyou.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

public class MyWarehouseProductFragment_ViewBinding<T extends MyWarehouseProductFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyWarehouseProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_sale_prodect_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipyRefreshView = Utils.findRequiredViewAsType(source, R.id.my_sale_prodect, "field 'mSwipyRefreshView'", VerticalSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipyRefreshView = null;

    this.target = null;
  }
}
