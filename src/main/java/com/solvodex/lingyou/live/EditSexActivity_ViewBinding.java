/*
 * Connects EditSexActivity's annotated fields to views in a layout and routes their clicks to its
 * onClick, using ButterKnife helpers. The constructor looks up each required view by id, casts it
 * to the field's type and stores it on the target. The three clickable views are also kept in
 * private fields here. unbind reverses this: it clears the target's fields, removes the click
 * listeners and drops the target, and a second call throws.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class EditSexActivity_ViewBinding<T extends EditSexActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can still detach the listener after the target's own field has been set to
   * null.
   */
  private View loginBackImgView;

  private View selectBoyRbView;

  private View selectGrilRbView;

  @UiThread
  public EditSexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id, and the message names the field and method,
    // so a layout mismatch shows up when binding rather than on first click.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    loginBackImgView = view;
    // The debouncing listener filters rapid repeat taps, then forwards the view to target.onClick,
    // which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.select_boy_rb, "field 'mSelectBoyRb' and method 'onClick'");
    target.mSelectBoyRb = Utils.castView(view, R.id.select_boy_rb, "field 'mSelectBoyRb'", RadioButton.class);
    selectBoyRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_gril_rb, "field 'mSelectGrilRb' and method 'onClick'");
    target.mSelectGrilRb = Utils.castView(view, R.id.select_gril_rb, "field 'mSelectGrilRb'", RadioButton.class);
    selectGrilRbView = view;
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
    // A null target means unbind already ran, so a repeated call is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mSelectBoyRb = null;
    target.mSelectGrilRb = null;

    // Clearing the listeners removes the views' references to the anonymous listeners, which hold
    // the target.
    loginBackImgView.setOnClickListener(null);
    loginBackImgView = null;
    selectBoyRbView.setOnClickListener(null);
    selectBoyRbView = null;
    selectGrilRbView.setOnClickListener(null);
    selectGrilRbView = null;

    this.target = null;
  }
}
