/*
 * Binds a HistorySearchActivity.ViewHolder to one list row: the constructor looks up the name text
 * and the two buttons by id and assigns them to the holder, and unbind clears those fields and the
 * stored target.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class HistorySearchActivity$ViewHolder_ViewBinding<T extends HistorySearchActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HistorySearchActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row lacks this id or the view has another type; the
    // quoted text names the field in that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.history_search_lv_name, "field 'nameTv'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.history_search_lv_add, "field 'addBtn'", Button.class);
    target.isHistory = Utils.findRequiredViewAsType(source, R.id.history_search_lv_image, "field 'isHistory'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.addBtn = null;
    target.isHistory = null;

    this.target = null;
  }
}
