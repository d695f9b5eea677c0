/*
 * Binds the discount coupon screen's views to fields of its activity, wires two of them to the
 * activity's HandClick method, and undoes all of it on unbind. The constructor looks up each view
 * by id in the source view and casts it to the field's type. It keeps the two clickable views in
 * fields so that unbind can detach their listeners later. unbind works once per instance: it nulls
 * the target, and any later call throws IllegalStateException.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

public class DiscountCouponActivity_ViewBinding<T extends DiscountCouponActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back image view only so that unbind can remove its click listener; it is null after
   * unbind.
   */
  private View view2131493048;

  private View view2131493225;

  @UiThread
  public DiscountCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_discountcoupon_list, "field 'mRecycleView'", RecyclerView.class);
    target.mSwipyRefreshView = Utils.findRequiredViewAsType(source, R.id.discountcoupon, "field 'mSwipyRefreshView'", VerticalSwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mBackImg' and method 'HandClick'");
    target.mBackImg = Utils.castView(view, R.id.login_back_img, "field 'mBackImg'", ImageView.class);
    view2131493048 = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops rapid repeat clicks,
    // before they reach HandClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_discount_coupon_explain, "field 'mDiscountCouponExplain' and method 'HandClick'");
    target.mDiscountCouponExplain = Utils.castView(view, R.id.iv_discount_coupon_explain, "field 'mDiscountCouponExplain'", ImageView.class);
    view2131493225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here rather than touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleView = null;
    target.mSwipyRefreshView = null;
    target.mBackImg = null;
    target.mDiscountCouponExplain = null;
    target.mTitle = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, reachable after unbind.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131493225.setOnClickListener(null);
    view2131493225 = null;

    this.target = null;
  }
}
