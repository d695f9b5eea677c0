/*
 * Binds the fragment's mRecyclerView to the view with id rv_msg_notification_list inside source,
 * and unbind clears that field and drops the fragment again.
 */
package com.solvodex.lingyou.adapter.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class PersonalStoreFragment_ViewBinding<T extends PersonalStoreFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalStoreFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, so the store layout must contain
    // this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_msg_notification_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
