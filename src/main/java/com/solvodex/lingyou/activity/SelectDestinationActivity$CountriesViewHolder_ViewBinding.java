/*
 * Fills a region row holder's label and indicator fields from its row view, and clears them again
 * on unbind.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class SelectDestinationActivity$CountriesViewHolder_ViewBinding<T extends SelectDestinationActivity.CountriesViewHolder> implements Unbinder {
  /**
   * Holder being filled; set to null by unbind so that a repeated unbind can be detected.
   */
  protected T target;

  @UiThread
  public SelectDestinationActivity$CountriesViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.select_destination_recycleview_countries_item_tv, "field 'item'", TextView.class);
    // The indicator is fetched as a plain View, so only its presence is checked, not its type.
    target.view = Utils.findRequiredView(source, R.id.select_destination_recycleview_countries_view, "field 'view'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.view = null;
  }
}
