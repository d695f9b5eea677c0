/*
 * Binds the bill screen's back image, four radio buttons, radio group and pager into the
 * activity's fields, and forwards taps on the back image to the activity's onClick. The
 * constructor requires every id to be present in the given root with a compatible type. It keeps
 * its own reference to the one clickable view so unbind() can detach the listener. unbind() nulls
 * everything, and a second call throws.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.view.HnNoScrollViewPager;

public class UserBillActivity_ViewBinding<T extends UserBillActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the listener from the back image.
   */
  private View mIvBackView;

  /**
   * If any required id is missing or has the wrong type, construction throws here.
   */
  @UiThread
  public UserBillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    // The debouncing listener drops rapid repeat taps and then calls target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRbReceipt = Utils.findRequiredViewAsType(source, R.id.rb_Receipt, "field 'mRbReceipt'", RadioButton.class);
    target.mRbGifts = Utils.findRequiredViewAsType(source, R.id.rb_Gifts, "field 'mRbGifts'", RadioButton.class);
    target.mRbRecharge = Utils.findRequiredViewAsType(source, R.id.rb_Recharge, "field 'mRbRecharge'", RadioButton.class);
    target.mRbWithdraw = Utils.findRequiredViewAsType(source, R.id.rb_Withdraw, "field 'mRbWithdraw'", RadioButton.class);
    target.mRgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
    target.mVpBill = Utils.findRequiredViewAsType(source, R.id.vp_bill, "field 'mVpBill'", HnNoScrollViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The null target left by an earlier unbind() makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mRbReceipt = null;
    target.mRbGifts = null;
    target.mRbRecharge = null;
    target.mRbWithdraw = null;
    target.mRgType = null;
    target.mVpBill = null;

    // Detaching the listener drops its captured reference to the activity.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;

    // Cleared last, marking the binding as released.
    this.target = null;
  }
}
