/*
 * Connects a GiftDialog to its layout. The constructor assigns eleven views, found by id in the
 * source view, to the dialog's fields. Three of those views get debounced click handlers that call
 * toCharge, onSend and countDown. unbind later clears the fields, removes the handlers and drops
 * the target, so a second unbind throws. Each lookup is mandatory, so a layout without one of the
 * ids fails during construction rather than leaving a null field.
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

public class GiftDialog_ViewBinding<T extends GiftDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check at the start of unbind relies on it
   * being cleared last.
   */
  protected T target;

  /**
   * References kept only so unbind can call setOnClickListener(null) on the views that received
   * click handlers.
   */
  private View rechargeNumView;

  private View sendView;

  private View countDownView;

  @UiThread
  public GiftDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTbGift = Utils.findRequiredViewAsType(source, R.id.rb_gift, "field 'mTbGift'", RadioButton.class);
    target.mRbGuard = Utils.findRequiredViewAsType(source, R.id.rb_guard, "field 'mRbGuard'", RadioButton.class);
    target.mRgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
    target.mVpGift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'mVpGift'", ViewPager.class);
    target.mVpGuard = Utils.findRequiredViewAsType(source, R.id.vp_guard, "field 'mVpGuard'", ViewPager.class);
    // The same view both fills mTvRechargeNum and receives a listener. That is why it is fetched
    // as a plain View first and cast separately.
    View view = Utils.findRequiredView(source, R.id.tv_Recharge_num, "field 'mTvRechargeNum' and method 'toCharge'");
    target.mTvRechargeNum = Utils.castView(view, R.id.tv_Recharge_num, "field 'mTvRechargeNum'", TextView.class);
    rechargeNumView = view;
    // Rapid repeat taps are filtered by the debouncing listener, so toCharge runs once per
    // effective click.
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
    // The whole count-down frame is the click target, not the image or text inside it.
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
    // Guards against double unbind. Without it the second call would hit null listener views.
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

    // The listeners hold the dialog through the captured target, so they are removed before the
    // references are dropped.
    rechargeNumView.setOnClickListener(null);
    rechargeNumView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    countDownView.setOnClickListener(null);
    countDownView = null;

    this.target = null;
  }
}
