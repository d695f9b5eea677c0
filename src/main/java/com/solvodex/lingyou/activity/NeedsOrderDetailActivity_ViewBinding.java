/*
 * Connects NeedsOrderDetailActivity's view fields and its onClick handler to the views inside a
 * given root view, and undoes that link in unbind. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the target. Four views (chat, call, the
 * receive-order button and the title back view) also get a DebouncingOnClickListener that forwards
 * to target.onClick. Those views are kept in fields here so unbind can remove their listeners.
 * unbind nulls every field and listener and clears target, so a second call throws.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.PrefenceGridView;

public class NeedsOrderDetailActivity_ViewBinding<T extends NeedsOrderDetailActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener set on the chat view.
   */
  private View view2131493441;

  /**
   * Kept only so unbind can detach the click listener set on the call view.
   */
  private View view2131493442;

  /**
   * Kept only so unbind can detach the click listener set on the receive-order button.
   */
  private View view2131493457;

  /**
   * Kept only so unbind can detach the click listener set on the title back view.
   */
  private View view2131493344;

  /**
   * Must run on the UI thread. Each findRequired lookup throws, naming the field in its message,
   * if the id is absent from source or the view has another type, so a layout change surfaces here
   * at bind time.
   */
  @UiThread
  public NeedsOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.needs_order_detail_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.needs_order_detail_name, "field 'name'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.needs_order_detail_chat, "field 'chat' and method 'onClick'");
    target.chat = Utils.castView(view, R.id.needs_order_detail_chat, "field 'chat'", ImageView.class);
    view2131493441 = view;
    // The debouncing listener drops repeat clicks until the main thread has handled the previous
    // one, so a fast double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.needs_order_detail_call, "field 'call' and method 'onClick'");
    target.call = Utils.castView(view, R.id.needs_order_detail_call, "field 'call'", ImageView.class);
    view2131493442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.destination = Utils.findRequiredViewAsType(source, R.id.needs_order_detail_destination, "field 'destination'", TextView.class);
    target.ywDays = Utils.findRequiredViewAsType(source, R.id.needs_order_detail_days, "field 'ywDays'", TextView.class);
    target.ywNums = Utils.findRequiredViewAsType(source, R.id.needs_order_detail_people, "field 'ywNums'", TextView.class);
    target.preferenceLayout = Utils.findRequiredViewAsType(source, R.id.needs_order_detail_preference_ll, "field 'preferenceLayout'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.needs_order_detail_gv, "field 'gridView'", PrefenceGridView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.needs_order_detail_other_need_tv, "field 'other'", TextView.class);
    target.customPrice = Utils.findRequiredViewAsType(source, R.id.needs_order_detail_customer_price, "field 'customPrice'", TextView.class);
    target.journeyDays = Utils.findRequiredViewAsType(source, R.id.needs_order_detail_journey_days, "field 'journeyDays'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.needs_order_detail_total_price, "field 'totalPrice'", TextView.class);
    target.commitTime = Utils.findRequiredViewAsType(source, R.id.needs_order_detail_commit_time, "field 'commitTime'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.needs_order_detail_order_number, "field 'orderNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.needs_order_detail_receive_order, "field 'receiveOrderBtn' and method 'onClick'");
    target.receiveOrderBtn = Utils.castView(view, R.id.needs_order_detail_receive_order, "field 'receiveOrderBtn'", Button.class);
    view2131493457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, so no cast or type check is done.
    target.mViewLoadding = Utils.findRequiredView(source, R.id.ll_needs_order_detail_loadding, "field 'mViewLoadding'");
    // The back view is only a click target, so no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view2131493344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this, or the fields and listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so any call after the first fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.image = null;
    target.name = null;
    target.chat = null;
    target.call = null;
    target.destination = null;
    target.ywDays = null;
    target.ywNums = null;
    target.preferenceLayout = null;
    target.gridView = null;
    target.other = null;
    target.customPrice = null;
    target.journeyDays = null;
    target.totalPrice = null;
    target.commitTime = null;
    target.orderNumber = null;
    target.receiveOrderBtn = null;
    target.mViewLoadding = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable.
    view2131493441.setOnClickListener(null);
    view2131493441 = null;
    view2131493442.setOnClickListener(null);
    view2131493442 = null;
    view2131493457.setOnClickListener(null);
    view2131493457 = null;
    view2131493344.setOnClickListener(null);
    view2131493344 = null;

    this.target = null;
  }
}
