/*
 * Binds thirteen views of BeenReceiveOrderActivity by resource id into its fields and routes
 * clicks on seven of them to its single onClick method. The constructor does all the lookups at
 * once and keeps each clickable view in a private field. unbind may be called at most once; it
 * reverses this work by nulling the target's fields, removing the listeners and dropping the
 * target.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.hedgehog.ratingbar.RatingBar;
import com.solvodex.lingyou.view.circle.CircularImageView;

/**
 * 按 id 绑定 BeenReceiveOrderActivity 的视图并把点击交给它的处理方法，unbind() 逐项撤销
 */
public class BeenReceiveOrderActivity_ViewBinding<T extends BeenReceiveOrderActivity> implements Unbinder {
  /**
   * Becomes null once unbind has run, and a second unbind sees that and throws.
   */
  protected T target;

  /**
   * Clickable views are held here only so that unbind can clear their listeners after the target's
   * fields are nulled.
   */
  private View view_iv_tour_guide_send_msg;

  private View view_iv_tour_guide_call;

  private View view_iv_tour_guide_info;

  private View view_iv_see_order;

  private View view_iv_call_service;

  private View view_activity_been_receive_order;

  private View view_ll_main_receive_order_root;

  @UiThread
  public BeenReceiveOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type. Layout changes must therefore keep these ids and
    // classes.
    target.ivTourGuideHeader = Utils.findRequiredViewAsType(source, R.id.iv_tour_guide_header, "field 'ivTourGuideHeader'", CircularImageView.class);
    target.tvTourGuideName = Utils.findRequiredViewAsType(source, R.id.tv_tour_guide_name, "field 'tvTourGuideName'", TextView.class);
    target.tvTourGuideTags = Utils.findRequiredViewAsType(source, R.id.tv_tour_guide_tags, "field 'tvTourGuideTags'", TextView.class);
    target.mServiceScore = Utils.findRequiredViewAsType(source, R.id.rb_tour_guide_service_score, "field 'mServiceScore'", RatingBar.class);
    target.tvTourGuideServiceBaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_tour_guide_service_base_info, "field 'tvTourGuideServiceBaseInfo'", TextView.class);
    target.tvTourGuideServiceType = Utils.findRequiredViewAsType(source, R.id.tv_tour_guide_service_type, "field 'tvTourGuideServiceType'", TextView.class);
    // The description names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_tour_guide_send_msg, "field 'ivTourGuideSendMsg' and method 'onClick'");
    target.ivTourGuideSendMsg = Utils.castView(view, R.id.iv_tour_guide_send_msg, "field 'ivTourGuideSendMsg'", ImageView.class);
    view_iv_tour_guide_send_msg = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target.onClick receives the clicked view, so it must tell these seven views apart by
        // getId.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tour_guide_call, "field 'ivTourGuideCall' and method 'onClick'");
    target.ivTourGuideCall = Utils.castView(view, R.id.iv_tour_guide_call, "field 'ivTourGuideCall'", ImageView.class);
    view_iv_tour_guide_call = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tour_guide_info, "field 'ivTourGuideInfo' and method 'onClick'");
    // This view is cast as TextView, so the target field must be a TextView or one of its
    // supertypes.
    target.ivTourGuideInfo = Utils.castView(view, R.id.iv_tour_guide_info, "field 'ivTourGuideInfo'", TextView.class);
    view_iv_tour_guide_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_see_order, "field 'ivSeeOrder' and method 'onClick'");
    target.ivSeeOrder = Utils.castView(view, R.id.iv_see_order, "field 'ivSeeOrder'", TextView.class);
    view_iv_see_order = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_service, "field 'ivCallService' and method 'onClick'");
    target.ivCallService = Utils.castView(view, R.id.iv_call_service, "field 'ivCallService'", TextView.class);
    view_iv_call_service = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is clickable too, so taps on empty space also reach onClick with its id.
    view = Utils.findRequiredView(source, R.id.activity_been_receive_order, "field 'activityBeenReceiveOrder' and method 'onClick'");
    target.activityBeenReceiveOrder = Utils.castView(view, R.id.activity_been_receive_order, "field 'activityBeenReceiveOrder'", RelativeLayout.class);
    view_activity_been_receive_order = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_receive_order_root, "field 'mContentRoot' and method 'onClick'");
    // Cast as plain View, which any view satisfies.
    target.mContentRoot = Utils.castView(view, R.id.ll_main_receive_order_root, "field 'mContentRoot'", View.class);
    view_ll_main_receive_order_root = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first, so the activity holds no references to views after unbinding.
    target.ivTourGuideHeader = null;
    target.tvTourGuideName = null;
    target.tvTourGuideTags = null;
    target.mServiceScore = null;
    target.tvTourGuideServiceBaseInfo = null;
    target.tvTourGuideServiceType = null;
    target.ivTourGuideSendMsg = null;
    target.ivTourGuideCall = null;
    target.ivTourGuideInfo = null;
    target.ivSeeOrder = null;
    target.ivCallService = null;
    target.activityBeenReceiveOrder = null;
    target.mContentRoot = null;

    // Each stored view loses its listener, which captured the target, before the reference itself
    // is dropped.
    view_iv_tour_guide_send_msg.setOnClickListener(null);
    view_iv_tour_guide_send_msg = null;
    view_iv_tour_guide_call.setOnClickListener(null);
    view_iv_tour_guide_call = null;
    view_iv_tour_guide_info.setOnClickListener(null);
    view_iv_tour_guide_info = null;
    view_iv_see_order.setOnClickListener(null);
    view_iv_see_order = null;
    view_iv_call_service.setOnClickListener(null);
    view_iv_call_service = null;
    view_activity_been_receive_order.setOnClickListener(null);
    view_activity_been_receive_order = null;
    view_ll_main_receive_order_root.setOnClickListener(null);
    view_ll_main_receive_order_root = null;

    // Marks this binding as used, which the null check at the start of unbind relies on.
    this.target = null;
  }
}
