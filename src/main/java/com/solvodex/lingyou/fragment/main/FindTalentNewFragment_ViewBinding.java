/*
 * ButterKnife binding for FindTalentNewFragment. The constructor finds the list, the refresh
 * layout and the loading view in the given source view and writes them into the fragment's
 * package-visible fields, failing when a required view is absent. unbind nulls those fields and
 * its own target, so a second call throws IllegalStateException.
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

public class FindTalentNewFragment_ViewBinding<T extends FindTalentNewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindTalentNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.home_fragment_wonderful_route_list, "field 'mListView'", RecyclerView.class);
    target.mSwipyRefreshView = Utils.findRequiredViewAsType(source, R.id.home_fragment_wonderful_route, "field 'mSwipyRefreshView'", SwipyRefreshLayout.class);
    target.mLoadView = Utils.findRequiredView(source, R.id.loadding_view, "field 'mLoadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mListView = null;
    target.mSwipyRefreshView = null;
    target.mLoadView = null;

    this.target = null;
  }
}
