/*
 * Connects LiveActivity's mHotRecyclerview to the hot_recyclerview view when constructed, and
 * clears that field and its own target on unbind.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

/**
 * 绑定直播列表，unbind 时清空
 */
public class LiveActivity_ViewBinding<T extends LiveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mHotRecyclerview = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'mHotRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotRecyclerview = null;
  }
}
