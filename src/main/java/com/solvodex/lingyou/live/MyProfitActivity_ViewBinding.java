/*
 * Binds MyProfitActivity's fourteen annotated fields to views found under source. It wires four of
 * them, the back image, the header link, the exchange text and the withdraw text, to
 * target.onClick through debouncing listeners. Each clickable view is also kept in a field here,
 * because unbind nulls the target's fields first and still needs those views to detach their
 * listeners. unbind may run once; a second call throws since target is then null.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class MyProfitActivity_ViewBinding<T extends MyProfitActivity> implements Unbinder {
  protected T target;

  private View loginBackImgView;

  private View logintGoregiterTvView;

  private View exchangeView;

  private View reflectMoneyTvView;

  @UiThread
  public MyProfitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description text passed to each lookup names the field and method and appears in the
    // exception thrown when the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    loginBackImgView = view;
    // All four listeners call the same target.onClick, which tells them apart by view id. The
    // debouncing wrapper drops a repeat click that lands before the previous one was handled, so a
    // fast double tap on the withdraw text starts one phone check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv' and method 'onClick'");
    target.mLogintGoregiterTv = Utils.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    logintGoregiterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.exchange, "field 'mExchange' and method 'onClick'");
    target.mExchange = Utils.castView(view, R.id.exchange, "field 'mExchange'", TextView.class);
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIncomeVdotTv = Utils.findRequiredViewAsType(source, R.id.income_vdot_tv, "field 'mIncomeVdotTv'", TextView.class);
    target.mIncomMoneyTv = Utils.findRequiredViewAsType(source, R.id.incom_money_tv, "field 'mIncomMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reflect_money_tv, "field 'mReflectMoneyTv' and method 'onClick'");
    target.mReflectMoneyTv = Utils.castView(view, R.id.reflect_money_tv, "field 'mReflectMoneyTv'", TextView.class);
    reflectMoneyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The panel and summary views are only stored here; the activity sets their visibility and
    // text itself.
    target.mLoadLr = Utils.findRequiredViewAsType(source, R.id.load_lr, "field 'mLoadLr'", LinearLayout.class);
    target.mErrorLr = Utils.findRequiredViewAsType(source, R.id.error_lr, "field 'mErrorLr'", LinearLayout.class);
    target.mMyprofitLr = Utils.findRequiredViewAsType(source, R.id.myprofit_lr, "field 'mMyprofitLr'", LinearLayout.class);
    target.mMoneyRatio = Utils.findRequiredViewAsType(source, R.id.tv_my_profit_money_rate, "field 'mMoneyRatio'", TextView.class);
    target.mMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_my_profit_desc_count, "field 'mMoneyCount'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mExchange = null;
    target.mIncomeVdotTv = null;
    target.mIncomMoneyTv = null;
    target.mReflectMoneyTv = null;
    target.mLoadLr = null;
    target.mErrorLr = null;
    target.mMyprofitLr = null;
    target.mMoneyRatio = null;
    target.mMoneyCount = null;

    // Removing the listeners lets the views stop holding the anonymous listeners, which capture
    // the target.
    loginBackImgView.setOnClickListener(null);
    loginBackImgView = null;
    logintGoregiterTvView.setOnClickListener(null);
    logintGoregiterTvView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    reflectMoneyTvView.setOnClickListener(null);
    reflectMoneyTvView = null;

    // Clearing target last marks the binding as released for the check at the top of unbind.
    this.target = null;
  }
}
