/*
 * Connects RechargeOrMyAccountActivity to its layout. The constructor fills sixteen view fields,
 * and four of those views also forward clicks to the activity's onClick. Unlike the binding for
 * RechargeOrMyAccountActivity2, the WeChat and Alipay buttons are kept as RadioButton fields. It
 * also binds an extra TextView and four LinearLayouts with the ids load_lr, error_lr, nodata_lr
 * and recharge_lr. unbind nulls all sixteen fields and detaches the four listeners, and it must
 * run at most once.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.circle.CircularImageView;

/**
 * target is filled in the constructor and cleared in unbind. The four View fields keep the
 * clickable views so their listeners can be removed later.
 */
public class RechargeOrMyAccountActivity_ViewBinding<T extends RechargeOrMyAccountActivity> implements Unbinder {
  protected T target;

  private View view2131493048;

  private View view2131494322;

  private View view2131493548;

  private View view2131493547;

  @UiThread
  public RechargeOrMyAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or, through castView, if the view is not of the
    // expected class. So the layout must contain all sixteen views.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    view2131493048 = view;
    // Debouncing makes a rapid double tap reach onClick only once. What onClick does with each id
    // is decided by the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv' and method 'onClick'");
    target.mLoginBackTv = Utils.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    view2131494322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
    target.mRechargeHeaderImg = Utils.findRequiredViewAsType(source, R.id.recharge_header_img, "field 'mRechargeHeaderImg'", CircularImageView.class);
    target.mRechargeTv = Utils.findRequiredViewAsType(source, R.id.recharge_tv, "field 'mRechargeTv'", TextView.class);
    target.mRechargeMoneyTv = Utils.findRequiredViewAsType(source, R.id.recharge_money_tv, "field 'mRechargeMoneyTv'", TextView.class);
    // Unlike the other binding, this button is both stored as a RadioButton field and wired for
    // clicks, so the activity can read or change it directly.
    view = Utils.findRequiredView(source, R.id.weixin, "field 'mWeixin' and method 'onClick'");
    target.mWeixin = Utils.castView(view, R.id.weixin, "field 'mWeixin'", RadioButton.class);
    view2131493548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "field 'mAlipay' and method 'onClick'");
    target.mAlipay = Utils.castView(view, R.id.alipay, "field 'mAlipay'", RadioButton.class);
    view2131493547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPayCon = Utils.findRequiredViewAsType(source, R.id.pay_con, "field 'mPayCon'", RadioGroup.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recharge_list, "field 'mRecyclerview'", RecyclerView.class);
    // These four containers are only looked up and stored. No listener is attached, so any showing
    // or hiding of them is left to the activity.
    target.mLoadLr = Utils.findRequiredViewAsType(source, R.id.load_lr, "field 'mLoadLr'", LinearLayout.class);
    target.mErrorLr = Utils.findRequiredViewAsType(source, R.id.error_lr, "field 'mErrorLr'", LinearLayout.class);
    target.mNodataLr = Utils.findRequiredViewAsType(source, R.id.nodata_lr, "field 'mNodataLr'", LinearLayout.class);
    target.mRechargeLr = Utils.findRequiredViewAsType(source, R.id.recharge_lr, "field 'mRechargeLr'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here instead of failing later on the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, so code in the activity that runs after this
    // must check these views for null.
    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mRechargeHeaderImg = null;
    target.mRechargeTv = null;
    target.mRechargeMoneyTv = null;
    target.mWeixin = null;
    target.mAlipay = null;
    target.mPayCon = null;
    target.mRecyclerview = null;
    target.mLoadLr = null;
    target.mErrorLr = null;
    target.mNodataLr = null;
    target.mRechargeLr = null;

    // Clearing each listener drops its reference to target. The stored views are then released as
    // well.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131494322.setOnClickListener(null);
    view2131494322 = null;
    view2131493548.setOnClickListener(null);
    view2131493548 = null;
    view2131493547.setOnClickListener(null);
    view2131493547 = null;

    // Setting target to null marks this binding as cleared. That is the condition the check at the
    // top of unbind tests.
    this.target = null;
  }
}
