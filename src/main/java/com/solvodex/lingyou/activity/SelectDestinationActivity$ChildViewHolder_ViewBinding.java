/*
 * Fills a city row holder's text and check-image fields from its row view, and clears them again
 * on unbind.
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

public class SelectDestinationActivity$ChildViewHolder_ViewBinding<T extends SelectDestinationActivity.ChildViewHolder> implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SelectDestinationActivity$ChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view has a
    // different type.
    target.cityTV = Utils.findRequiredViewAsType(source, R.id.select_destination_recycle_cities_item_tv, "field 'cityTV'", TextView.class);
    target.checkBtn = Utils.findRequiredViewAsType(source, R.id.select_destination_recycle_cities_item_check_btn, "field 'checkBtn'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityTV = null;
    target.checkBtn = null;
  }
}
