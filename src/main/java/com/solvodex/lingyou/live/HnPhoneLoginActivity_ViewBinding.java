/*
 * Connects HnPhoneLoginActivity's eleven view fields to views found by id in the source view. Four
 * of those views (back image, register text, confirm button and forget-password text) get
 * debouncing listeners that all call the activity's onClick(View). Each of the four is also kept
 * in a private field so unbind() can detach its listener. unbind() nulls every target field,
 * removes the four listeners and clears the target, and a second call throws.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.widget.HnCircleImg;
import com.solvodex.lingyou.live.widget.HnEditText;

/**
 * The type parameter lets a subclass of HnPhoneLoginActivity use this binding and have the same
 * fields filled.
 */
public class HnPhoneLoginActivity_ViewBinding<T extends HnPhoneLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can call setOnClickListener(null) on this view. The three fields below
   * serve the same purpose.
   */
  private View loginBackImgView;

  private View logintGoregiterTvView;

  private View logEnsureBtnView;

  private View logForgetPasswordView;

  @UiThread
  public HnPhoneLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    loginBackImgView = view;
    // Every listener forwards to the same onClick, which tells the sources apart by the clicked
    // view's id.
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
    target.mLoginUserImg = Utils.findRequiredViewAsType(source, R.id.login_user_img, "field 'mLoginUserImg'", HnCircleImg.class);
    target.mLogPhoneEt = Utils.findRequiredViewAsType(source, R.id.log_phone_et, "field 'mLogPhoneEt'", HnEditText.class);
    // The divider is fetched with findRequiredView and no type check, because the field is
    // declared as a plain View.
    target.mLogLine = Utils.findRequiredView(source, R.id.log_line, "field 'mLogLine'");
    target.mLogPasswordEt = Utils.findRequiredViewAsType(source, R.id.log_password_et, "field 'mLogPasswordEt'", HnEditText.class);
    // The confirm button gets a debounced listener, so a quick double tap is not delivered twice
    // to onClick.
    view = Utils.findRequiredView(source, R.id.log_ensure_btn, "field 'mLogEnsureBtn' and method 'onClick'");
    target.mLogEnsureBtn = Utils.castView(view, R.id.log_ensure_btn, "field 'mLogEnsureBtn'", TextView.class);
    logEnsureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_forget_password, "field 'mLogForgetPassword' and method 'onClick'");
    target.mLogForgetPassword = Utils.castView(view, R.id.log_forget_password, "field 'mLogForgetPassword'", TextView.class);
    logForgetPasswordView = view;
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
    // The field is copied into a local so the null check and the clearing below use the same
    // reference.
    T target = this.target;
    // If the bindings are already cleared, this throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mLoginUserImg = null;
    target.mLogPhoneEt = null;
    target.mLogLine = null;
    target.mLogPasswordEt = null;
    target.mLogEnsureBtn = null;
    target.mLogForgetPassword = null;

    // The listeners captured target, so removing them stops any view that outlives unbind() from
    // calling back into the activity.
    loginBackImgView.setOnClickListener(null);
    loginBackImgView = null;
    logintGoregiterTvView.setOnClickListener(null);
    logintGoregiterTvView = null;
    logEnsureBtnView.setOnClickListener(null);
    logEnsureBtnView = null;
    logForgetPasswordView.setOnClickListener(null);
    logForgetPasswordView = null;

    // Cleared last, so any later unbind() stops at the null check above.
    this.target = null;
  }
}
