/*
 * Fills a selected-city row holder's name text, remove control and root layout from its row view,
 * and clears all three on unbind.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class SelectDestinationActivity$ViewHolder_ViewBinding<T extends SelectDestinationActivity.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; set to null by unbind so that a repeated unbind can be detected.
   */
  protected T target;

  @UiThread
  public SelectDestinationActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.city = Utils.findRequiredViewAsType(source, R.id.scan_edit_select_destination_item_city_tv, "field 'city'", TextView.class);
    // The remove control is fetched as a plain View, so any view type under this id is accepted.
    target.clear = Utils.findRequiredView(source, R.id.scan_edit_select_destination_item_clear_btn, "field 'clear'");
    target.root = Utils.findRequiredViewAsType(source, R.id.ll_scan_edit_select_destination_item_root, "field 'root'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Throws if unbind has already run once.
    this.target = null;

    target.city = null;
    target.clear = null;
    target.root = null;
  }
}
