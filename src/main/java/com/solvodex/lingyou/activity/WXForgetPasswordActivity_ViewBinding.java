/*
 * Connects WXForgetPasswordActivity's phone, code and password fields, two buttons and title to
 * views in the given source. It routes clicks on four views to the activity's onClick. Each
 * clickable view is stored so unbind can detach its listener after the activity fields are nulled.
 * After unbind nothing is held, and a further unbind throws.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 按 id 绑定 WXForgetPasswordActivity 的视图并把点击交给它的处理方法，unbind() 逐项撤销
 */
public class WXForgetPasswordActivity_ViewBinding<T extends WXForgetPasswordActivity> implements Unbinder {
  /**
   * Null after unbind, which is checked to reject a second unbind.
   */
  protected T target;

  private View view_forget_password_edg;

  private View view_wxentry_forget_finish_btn;

  private View view_wx_forget_code_et;

  private View view_title_back;

  @UiThread
  public WXForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field if its id is not in source or
    // has the wrong type.
    target.telEt = Utils.findRequiredViewAsType(source, R.id.wx_forget_phone_et, "field 'telEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.wxentry_forget_code_et, "field 'codeEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.wx_forget_password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_password_edg, "field 'edgBtn' and method 'onClick'");
    target.edgBtn = Utils.castView(view, R.id.forget_password_edg, "field 'edgBtn'", Button.class);
    view_forget_password_edg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, which must branch on the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxentry_forget_finish_btn, "field 'finishBtn' and method 'onClick'");
    target.finishBtn = Utils.castView(view, R.id.wxentry_forget_finish_btn, "field 'finishBtn'", Button.class);
    view_wxentry_forget_finish_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleTv'", TextView.class);
    // wx_forget_code_et is bound for clicks only. The activity has no field for it, and codeEt
    // comes from wxentry_forget_code_et.
    view = Utils.findRequiredView(source, R.id.wx_forget_code_et, "method 'onClick'");
    view_wx_forget_code_et = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_back also only forwards clicks, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view_title_back = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.telEt = null;
    target.codeEt = null;
    target.passwordEt = null;
    target.edgBtn = null;
    target.finishBtn = null;
    target.titleTv = null;

    // Each listener is detached before its stored view is dropped, so the views stop calling into
    // the activity.
    view_forget_password_edg.setOnClickListener(null);
    view_forget_password_edg = null;
    view_wxentry_forget_finish_btn.setOnClickListener(null);
    view_wxentry_forget_finish_btn = null;
    view_wx_forget_code_et.setOnClickListener(null);
    view_wx_forget_code_et = null;
    view_title_back.setOnClickListener(null);
    view_title_back = null;

    this.target = null;
  }
}
