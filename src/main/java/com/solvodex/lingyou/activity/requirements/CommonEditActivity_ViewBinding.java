/*
 * Binds the edit screen's title, confirm button and text field, and wires the confirm and two back
 * views to the activity's confirm and back methods. unbind clears the fields and listeners in turn
 * and throws if run twice.
 */
package com.solvodex.lingyou.activity.requirements;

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
 * 按 id 绑定 CommonEditActivity 的视图并把点击交给它的处理方法，unbind() 逐项撤销
 */
public class CommonEditActivity_ViewBinding<T extends CommonEditActivity> implements Unbinder {
  protected T target;

  private View view_title_right;

  private View view_title_back;

  private View view_ll_left_btn_back;

  @UiThread
  public CommonEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the button field and its click listener, so the id is resolved once.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mBtnConfirm' and method 'confirm'");
    // castView checks the found view really is a Button and fails with the field description if
    // not.
    target.mBtnConfirm = Utils.castView(view, R.id.title_right, "field 'mBtnConfirm'", Button.class);
    view_title_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // confirm takes no arguments, so the clicked view is not passed on.
        target.confirm();
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.input_needs_et, "field 'editText'", EditText.class);
    // Both back views call the same back method, so either one leaves the screen the same way.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'back'");
    view_title_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'back'");
    view_ll_left_btn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mBtnConfirm = null;
    target.editText = null;

    view_title_right.setOnClickListener(null);
    view_title_right = null;
    view_title_back.setOnClickListener(null);
    view_title_back = null;
    view_ll_left_btn_back.setOnClickListener(null);
    view_ll_left_btn_back = null;

    // Cleared last so that the guard above catches any later call.
    this.target = null;
  }
}
