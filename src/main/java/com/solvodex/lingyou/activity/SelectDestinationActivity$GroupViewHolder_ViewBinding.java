/*
 * Fills a province row holder's name text and check-image fields from its row view, and clears
 * them again on unbind.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class SelectDestinationActivity$GroupViewHolder_ViewBinding<T extends SelectDestinationActivity.GroupViewHolder> implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SelectDestinationActivity$GroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if the id is missing from the row or the view is not a
    // TextView.
    target.provoinceTV = Utils.findRequiredViewAsType(source, R.id.select_destination_recycle_provinces_item_tv, "field 'provoinceTV'", TextView.class);
    target.checkBtn = Utils.findRequiredViewAsType(source, R.id.select_destination_recycle_province_item_check_btn, "field 'checkBtn'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.provoinceTV = null;
    target.checkBtn = null;
  }
}
