/*
 * Looks up views of the withdrawal amount layout by id, stores them in the target's fields, and
 * sends clicks on five of them to target.onClick through ButterKnife's debouncing listener. Each
 * clickable view is also kept in a field of this binding so unbind can detach its listener. unbind
 * clears the target's fields and the listeners and can run only once, because a second call throws
 * IllegalStateException.
 */
package com.solvodex.lingyou.live.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

/**
 * 绑定提现金额对话框的视图和点击，unbind 时解除
 */
public class HnPriavteNumberDialog_ViewBinding<T extends HnPriavteNumberDialog> implements Unbinder {
  protected T target;

  /**
   * Keeps a clickable view so unbind can remove its listener even after the matching target field
   * has been nulled.
   */
  private View view2131494322;

  private View view2131493899;

  private View view2131493048;

  private View view2131494089;

  private View view2131493319;

  @UiThread
  public HnPriavteNumberDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, so the layout and the field type must agree.
    target.mInviteLr = Utils.findRequiredViewAsType(source, R.id.invite_lr, "field 'mInviteLr'", LinearLayout.class);
    // The description string is used only in the error message raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv' and method 'onClick'");
    target.mLoginBackTv = Utils.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    view2131494322 = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv' and method 'onClick'");
    target.mLogintGoregiterTv = Utils.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    view2131494089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input field also gets a click handler, so tapping it reaches target.onClick the same way
    // the buttons do.
    view = Utils.findRequiredView(source, R.id.et_input_dot, "field 'mInputMoney' and method 'onClick'");
    target.mInputMoney = Utils.castView(view, R.id.et_input_dot, "field 'mInputMoney'", EditText.class);
    view2131493319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.konw_btn, "field 'mKonwBtn' and method 'onClick'");
    target.mKonwBtn = Utils.castView(view, R.id.konw_btn, "field 'mKonwBtn'", TextView.class);
    view2131493899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has a click handler but no field on the target, so it is tracked only here.
    view = Utils.findRequiredView(source, R.id.login_back_img, "method 'onClick'");
    view2131493048 = view;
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
    // Copied locally so this.target can be nulled immediately; a repeated unbind then finds null
    // and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInviteLr = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mInputMoney = null;
    target.mKonwBtn = null;

    // Listeners are removed after the target fields are nulled; the binding's own fields still
    // hold these views.
    view2131494322.setOnClickListener(null);
    view2131494322 = null;
    view2131493899.setOnClickListener(null);
    view2131493899 = null;
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131494089.setOnClickListener(null);
    view2131494089 = null;
    view2131493319.setOnClickListener(null);
    view2131493319 = null;
  }
}
