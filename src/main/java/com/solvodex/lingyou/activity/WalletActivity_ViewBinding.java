/*
 * Binds WalletActivity's views with ButterKnife. The constructor finds six views in source and
 * stores them in the activity's fields. It then attaches a click listener to eight more views, and
 * all eight forward to the activity's single headerClick method, which must tell them apart by the
 * view it receives. Each clickable view is also kept here so unbind can detach its listener.
 * unbind must run at most once, after the constructor.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  /**
   * The bound activity; nulling it at the end of unbind is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these fields holds one clicked view only so unbind can remove its listener; they are
   * set in the constructor and nulled in unbind.
   */
  private View view2131494943;

  private View view2131493344;

  private View view2131493835;

  private View view2131493838;

  private View view2131493840;

  private View view2131493842;

  private View view2131493843;

  private View view2131493836;

  @UiThread
  public WalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before that view is stored in its own field.
    View view;
    // findRequiredView and findRequiredViewAsType fail with an error naming the quoted field or
    // method when source lacks the id, or, for the typed form, when the view is of another class,
    // so the layout must contain all fourteen ids.
    target.mHeaderUnderLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mHeaderUnderLine'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTvTitle'", TextView.class);
    target.mCrashNumber = Utils.findRequiredViewAsType(source, R.id.tv_crash_number, "field 'mCrashNumber'", TextView.class);
    target.mLinBiNumber = Utils.findRequiredViewAsType(source, R.id.tv_linbi_number, "field 'mLinBiNumber'", TextView.class);
    target.mDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.tv_wallet_discount_coupon, "field 'mDiscountCoupon'", TextView.class);
    target.mLoaddingView = Utils.findRequiredView(source, R.id.tv_my_wallet_recover, "field 'mLoaddingView'");
    view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'headerClick'");
    view2131494943 = view;
    // The debouncing listener drops repeat clicks that arrive too close together, so a fast double
    // tap runs headerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'headerClick'");
    view2131493344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_recharge, "method 'headerClick'");
    view2131493835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_lingbi_account, "method 'headerClick'");
    view2131493838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_cash_account, "method 'headerClick'");
    view2131493840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_binder_cash_account, "method 'headerClick'");
    view2131493842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_safe_center, "method 'headerClick'");
    view2131493843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_discount_coupon, "method 'headerClick'");
    view2131493836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields lets the views be released while the activity object
    // lives on.
    target.mHeaderUnderLine = null;
    target.mTvTitle = null;
    target.mCrashNumber = null;
    target.mLinBiNumber = null;
    target.mDiscountCoupon = null;
    target.mLoaddingView = null;

    // Each listener is removed before its field is dropped, because each anonymous listener holds
    // the target and would otherwise keep it reachable from the view.
    view2131494943.setOnClickListener(null);
    view2131494943 = null;
    view2131493344.setOnClickListener(null);
    view2131493344 = null;
    view2131493835.setOnClickListener(null);
    view2131493835 = null;
    view2131493838.setOnClickListener(null);
    view2131493838 = null;
    view2131493840.setOnClickListener(null);
    view2131493840 = null;
    view2131493842.setOnClickListener(null);
    view2131493842 = null;
    view2131493843.setOnClickListener(null);
    view2131493843 = null;
    view2131493836.setOnClickListener(null);
    view2131493836 = null;

    this.target = null;
  }
}
