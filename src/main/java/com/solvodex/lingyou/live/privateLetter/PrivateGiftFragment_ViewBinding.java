/*
 * Binds PrivateGiftFragment's annotated view fields to views in its inflated layout and sends
 * clicks on the recharge label and the send button to the fragment's single onClick. unbind
 * reverses this by clearing the fields and the listeners.
 */
package com.solvodex.lingyou.live.privateLetter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class PrivateGiftFragment_ViewBinding<T extends PrivateGiftFragment> implements Unbinder {
  protected T target;

  /**
   * The view that got a click listener is kept so unbind can remove that listener.
   */
  private View view2131493986;

  private View view2131493987;

  @UiThread
  public PrivateGiftFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the id is missing from the layout or the view has another type.
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
    target.mVpGift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'mVpGift'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_Recharge_num, "field 'mTvRechargeNum' and method 'onClick'");
    target.mTvRechargeNum = Utils.castView(view, R.id.tv_Recharge_num, "field 'mTvRechargeNum'", TextView.class);
    view2131493986 = view;
    // DebouncingOnClickListener drops rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'mBtSend' and method 'onClick'");
    target.mBtSend = Utils.castView(view, R.id.bt_send, "field 'mBtSend'", TextView.class);
    view2131493987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlGiftCon = Utils.findRequiredViewAsType(source, R.id.ll_gift_con, "field 'mLlGiftCon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here; the fragment sets its Unbinder to null after the first
    // call, so it is never called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvGift = null;
    target.mVpGift = null;
    target.mTvRechargeNum = null;
    target.mBtSend = null;
    target.mLlGiftCon = null;

    view2131493986.setOnClickListener(null);
    view2131493986 = null;
    view2131493987.setOnClickListener(null);
    view2131493987 = null;

    this.target = null;
  }
}
