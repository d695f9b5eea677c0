/*
 * Assigns the nine views of a NeedsListAdapter row holder by id from the row view; unbind sets
 * them back to null and then clears target, so a second unbind throws IllegalStateException.
 */
package com.solvodex.lingyou.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class NeedsListAdapter$ViewHolder_ViewBinding<T extends NeedsListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NeedsListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.needs_list_item_time, "field 'timeTv'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.needs_list_item_server_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.needs_list_item_server_name, "field 'name'", TextView.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.needs_list_item_destination, "field 'destination'", TextView.class);
    target.days = Utils.findRequiredViewAsType(source, R.id.needs_list_item_days, "field 'days'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.needs_list_item_totalPrice, "field 'totalPrice'", TextView.class);
    // Field names and ids differ here: days2 takes the amount view, where the adapter writes the
    // original price, and day2 below takes the days2 view, where it writes the day count with a
    // closing parenthesis.
    target.days2 = Utils.findRequiredViewAsType(source, R.id.needs_list_item_amount, "field 'days2'", TextView.class);
    target.orderBtn = Utils.findRequiredViewAsType(source, R.id.needs_list_item_take_order, "field 'orderBtn'", TextView.class);
    target.day2 = Utils.findRequiredViewAsType(source, R.id.needs_list_item_days2, "field 'day2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTv = null;
    target.image = null;
    target.name = null;
    target.destination = null;
    target.days = null;
    target.totalPrice = null;
    target.days2 = null;
    target.orderBtn = null;
    target.day2 = null;

    this.target = null;
  }
}
