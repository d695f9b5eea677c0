/*
 * Connects AuthenticationActivity's annotated fields to views found under a given root view, and
 * routes clicks on five of them to the activity's onClick. The constructor looks up and casts
 * every view, keeping the clickable ones so unbind can later remove their listeners. unbind clears
 * the activity's fields and these references, and it may run only once per binding.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

/**
 * Generic over T so a subclass of AuthenticationActivity can be bound with the same code. target
 * is null once unbind has run.
 */
public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> implements Unbinder {
  protected T target;

  private View loginBackImgView;

  private View applyImgoneImgView;

  private View applyImgtwoImgView;

  private View loadVideReView;

  private View applyEnsureBtnView;

  @UiThread
  public AuthenticationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field and the method for that error.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    loginBackImgView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the view to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler need only a typed lookup and are not kept in a field here.
    target.mLoginBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
    target.mApplyNameTv = Utils.findRequiredViewAsType(source, R.id.apply_name_tv, "field 'mApplyNameTv'", EditText.class);
    target.mApplyPhoneTv = Utils.findRequiredViewAsType(source, R.id.apply_phone_tv, "field 'mApplyPhoneTv'", EditText.class);
    target.mApplyIdcardTv = Utils.findRequiredViewAsType(source, R.id.apply_idcard_tv, "field 'mApplyIdcardTv'", EditText.class);
    target.mApplyDesTv = Utils.findRequiredViewAsType(source, R.id.apply_des_tv, "field 'mApplyDesTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply_imgone_img, "field 'mApplyImgoneImg' and method 'onClick'");
    target.mApplyImgoneImg = Utils.castView(view, R.id.apply_imgone_img, "field 'mApplyImgoneImg'", ImageView.class);
    applyImgoneImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_imgtwo_img, "field 'mApplyImgtwoImg' and method 'onClick'");
    target.mApplyImgtwoImg = Utils.castView(view, R.id.apply_imgtwo_img, "field 'mApplyImgtwoImg'", ImageView.class);
    applyImgtwoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mLoadVideoImg only shows the thumbnail. Clicks for the video go to load_vide_re instead.
    target.mLoadVideoImg = Utils.findRequiredViewAsType(source, R.id.load_video_img, "field 'mLoadVideoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.load_vide_re, "field 'mLoadVideRe' and method 'onClick'");
    target.mLoadVideRe = Utils.castView(view, R.id.load_vide_re, "field 'mLoadVideRe'", RelativeLayout.class);
    loadVideReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_ensure_btn, "field 'mApplyEnsureBtn' and method 'onClick'");
    target.mApplyEnsureBtn = Utils.castView(view, R.id.apply_ensure_btn, "field 'mApplyEnsureBtn'", TextView.class);
    applyEnsureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAuthFailure = Utils.findRequiredViewAsType(source, R.id.tv_authfailure, "field 'mTvAuthFailure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mApplyNameTv = null;
    target.mApplyPhoneTv = null;
    target.mApplyIdcardTv = null;
    target.mApplyDesTv = null;
    target.mApplyImgoneImg = null;
    target.mApplyImgtwoImg = null;
    target.mLoadVideoImg = null;
    target.mLoadVideRe = null;
    target.mApplyEnsureBtn = null;
    target.mTvAuthFailure = null;

    // Removing the listeners stops a retained view from calling back into the activity after
    // unbinding.
    loginBackImgView.setOnClickListener(null);
    loginBackImgView = null;
    applyImgoneImgView.setOnClickListener(null);
    applyImgoneImgView = null;
    applyImgtwoImgView.setOnClickListener(null);
    applyImgtwoImgView = null;
    loadVideReView.setOnClickListener(null);
    loadVideReView = null;
    applyEnsureBtnView.setOnClickListener(null);
    applyEnsureBtnView = null;

    this.target = null;
  }
}
