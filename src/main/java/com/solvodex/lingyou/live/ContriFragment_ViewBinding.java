/*
 * Looks up five required views of the page into ContriFragment's fields and attaches no listeners.
 * unbind therefore only checks that it has not run yet and nulls those fields.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;

/**
 * 绑定贡献榜页面的列表和刷新视图，unbind 时清空
 */
public class ContriFragment_ViewBinding<T extends ContriFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContriFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not the given type; for example,
    // xrefreshview must be an HnSwipeRefreshLayout.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mXrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'mXrefreshview'", HnSwipeRefreshLayout.class);
    target.mNodataLr = Utils.findRequiredViewAsType(source, R.id.nodata_lr, "field 'mNodataLr'", LinearLayout.class);
    target.mErrorLr = Utils.findRequiredViewAsType(source, R.id.error_lr, "field 'mErrorLr'", LinearLayout.class);
    target.mLoadLr = Utils.findRequiredViewAsType(source, R.id.load_lr, "field 'mLoadLr'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marked cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.mRecyclerview = null;
    target.mXrefreshview = null;
    target.mNodataLr = null;
    target.mErrorLr = null;
    target.mLoadLr = null;
  }
}
