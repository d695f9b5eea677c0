/*
 * Connects WXRegisterActivity's back image, title, right button, phone and code fields and
 * register button to views in the given source. Clicks on five views go to the activity's single
 * onClick. Clickable views are kept so unbind can detach each listener, after which unbind nulls
 * the activity fields and the target.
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
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 按 id 绑定 WXRegisterActivity 的视图并把点击交给它的处理方法，unbind() 逐项撤销
 */
public class WXRegisterActivity_ViewBinding<T extends WXRegisterActivity> implements Unbinder {
  protected T target;

  private View view_title_back;

  private View view_title_right;

  private View view_wxentry_register_btn;

  private View view_wx_register_code_et;

  private View view_ll_left_btn_back;

  @UiThread
  public WXRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // title_back is both stored in the back field and made clickable.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.title_back, "field 'back'", ImageView.class);
    view_title_back = view;
    // Debounced like the other listeners, so a quick second tap is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, R.id.title_right, "field 'rightBtn'", Button.class);
    view_title_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.telEt = Utils.findRequiredViewAsType(source, R.id.wx_register_phone_et, "field 'telEt'", EditText.class);
    // codeEt is bound to wxentry_password_et. wx_register_code_et is bound further down for clicks
    // only.
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.wxentry_password_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wxentry_register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = Utils.castView(view, R.id.wxentry_register_btn, "field 'registerBtn'", Button.class);
    view_wxentry_register_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A click-only binding: no activity field holds this view.
    view = Utils.findRequiredView(source, R.id.wx_register_code_et, "method 'onClick'");
    view_wx_register_code_et = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_left_btn_back also forwards clicks, so onClick receives it as well as title_back.
    view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'onClick'");
    view_ll_left_btn_back = view;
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
    // target was cleared by an earlier unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.titleTv = null;
    target.rightBtn = null;
    target.telEt = null;
    target.codeEt = null;
    target.registerBtn = null;

    // Each listener is detached before its stored view reference is dropped.
    view_title_back.setOnClickListener(null);
    view_title_back = null;
    view_title_right.setOnClickListener(null);
    view_title_right = null;
    view_wxentry_register_btn.setOnClickListener(null);
    view_wxentry_register_btn = null;
    view_wx_register_code_et.setOnClickListener(null);
    view_wx_register_code_et = null;
    view_ll_left_btn_back.setOnClickListener(null);
    view_ll_left_btn_back = null;

    this.target = null;
  }
}
