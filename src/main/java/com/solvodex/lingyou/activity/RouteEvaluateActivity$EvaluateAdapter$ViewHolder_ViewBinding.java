/*
 * Binds the name text view of an evaluation row holder by id, and clears it again on unbind.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import android.widget.TextView;

/**
 * 按 id 绑定 RouteEvaluateActivity.EvaluateAdapter.ViewHolder 的视图，unbind() 逐项撤销
 */
public class RouteEvaluateActivity$EvaluateAdapter$ViewHolder_ViewBinding<T extends RouteEvaluateActivity.EvaluateAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RouteEvaluateActivity$EvaluateAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails with an error naming the field if tv_name is missing from source or is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;


    this.target = null;
  }
}
