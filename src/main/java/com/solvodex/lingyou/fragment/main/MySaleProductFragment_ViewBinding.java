/*
 * Connects the fragment's two annotated view fields for ButterKnife: the constructor looks both
 * views up by id in the inflated layout and assigns them to the fragment, and unbind clears them
 * along with the target reference.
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

public class MySaleProductFragment_ViewBinding<T extends MySaleProductFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MySaleProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_my_sale_prodect_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipyRefreshView = Utils.findRequiredViewAsType(source, R.id.my_sale_prodect, "field 'mSwipyRefreshView'", VerticalSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipyRefreshView = null;

    this.target = null;
  }
}
