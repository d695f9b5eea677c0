/*
 * Binds a GiftDialog_SmallVideo instance to its inflated layout. The constructor looks up eleven
 * views by resource id and stores them in the target's fields. It also attaches debounced click
 * listeners to three of those views, which forward to toCharge, onSend and countDown on the
 * target. unbind undoes both steps and works only once per binding. Every lookup is required, so
 * the source view must contain each id.
 */
package com.solvodex.lingyou.live.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class GiftDialog_SmallVideo_ViewBinding<T extends GiftDialog_SmallVideo> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind. A null value is how unbind recognises
   * that it has already run.
   */
  protected T target;

  /**
   * The three clickable views are kept here as well as in the target, so unbind can still detach
   * their listeners after the target's fields are nulled.
   */
  private View rechargeNumView;

  private View sendView;

  private View countDownView;

  @UiThread
  public GiftDialog_SmallVideo_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTbGift = Utils.findRequiredViewAsType(source, R.id.rb_gift, "field 'mTbGift'", RadioButton.class);
    target.mRbGuard = Utils.findRequiredViewAsType(source, R.id.rb_guard, "field 'mRbGuard'", RadioButton.class);
    target.mRgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
    target.mVpGift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'mVpGift'", ViewPager.class);
    target.mVpGuard = Utils.findRequiredViewAsType(source, R.id.vp_guard, "field 'mVpGuard'", ViewPager.class);
    // findRequiredView is followed by castView here, rather than findRequiredViewAsType. This
    // keeps the untyped View, which is needed both for the listener and for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_Recharge_num, "field 'mTvRechargeNum' and method 'toCharge'");
    target.mTvRechargeNum = Utils.castView(view, R.id.tv_Recharge_num, "field 'mTvRechargeNum'", TextView.class);
    rechargeNumView = view;
    // The debounced listener ignores extra clicks that arrive while a click is still being
    // handled. A quick double tap therefore reaches toCharge only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'mBtSend' and method 'onSend'");
    target.mBtSend = Utils.castView(view, R.id.bt_send, "field 'mBtSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    target.mIvCountDown = Utils.findRequiredViewAsType(source, R.id.iv_count_down, "field 'mIvCountDown'", ImageView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_count_down, "field 'mFlCountDown' and method 'countDown'");
    target.mFlCountDown = Utils.castView(view, R.id.fl_count_down, "field 'mFlCountDown'", FrameLayout.class);
    countDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.countDown();
      }
    });
    target.mLlGiftLay = Utils.findRequiredViewAsType(source, R.id.ll_gift_lay, "field 'mLlGiftLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here with a clear message, instead of failing later on the
    // already-cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTbGift = null;
    target.mRbGuard = null;
    target.mRgType = null;
    target.mVpGift = null;
    target.mVpGuard = null;
    target.mTvRechargeNum = null;
    target.mBtSend = null;
    target.mIvCountDown = null;
    target.mTvCountDown = null;
    target.mFlCountDown = null;
    target.mLlGiftLay = null;

    // Each anonymous listener captures the target. Removing the listeners stops the views from
    // keeping the dialog reachable after unbind.
    rechargeNumView.setOnClickListener(null);
    rechargeNumView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    countDownView.setOnClickListener(null);
    countDownView = null;

    this.target = null;
  }
}
