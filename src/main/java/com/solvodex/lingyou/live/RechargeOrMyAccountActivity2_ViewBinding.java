/*
 * Connects RechargeOrMyAccountActivity2 to its inflated layout. The constructor looks up each
 * required view by id, stores it in the activity's fields, and routes clicks on the two back views
 * and the two payment buttons to the activity's onClick. unbind reverses every step. It clears the
 * fields and removes the four click listeners, so it must be called at most once.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.circle.CircularImageView;

/**
 * target is the activity whose fields are filled. The four View fields keep only the views that
 * got click listeners, so unbind can detach those listeners later.
 */
public class RechargeOrMyAccountActivity2_ViewBinding<T extends RechargeOrMyAccountActivity2> implements Unbinder {
  protected T target;

  private View view2131493048;

  private View view2131494322;

  private View view2131493548;

  private View view2131493547;

  @UiThread
  public RechargeOrMyAccountActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the message string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    view2131493048 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // calls onClick only once.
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
    target.mRechargeMoneyTv = Utils.findRequiredViewAsType(source, R.id.recharge_money_tv, "field 'mRechargeMoneyTv'", TextView.class);
    target.mPayCon = Utils.findRequiredViewAsType(source, R.id.pay_con, "field 'mPayCon'", RadioGroup.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recharge_list, "field 'mRecyclerview'", RecyclerView.class);
    // The WeChat and Alipay buttons are bound only for clicks and are not stored in any activity
    // field. Their clicks reach the same onClick as the back views.
    view = Utils.findRequiredView(source, R.id.weixin, "method 'onClick'");
    view2131493548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "method 'onClick'");
    view2131493547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails fast here, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mRechargeHeaderImg = null;
    target.mRechargeMoneyTv = null;
    target.mPayCon = null;
    // After this the activity's view fields are null. refreshMoney checks mRechargeMoneyTv for
    // null for this reason.
    target.mRecyclerview = null;

    // Removing the listeners drops their references to target, so the views no longer point back
    // to the activity.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131494322.setOnClickListener(null);
    view2131494322 = null;
    view2131493548.setOnClickListener(null);
    view2131493548 = null;
    view2131493547.setOnClickListener(null);
    view2131493547 = null;

    this.target = null;
  }
}
