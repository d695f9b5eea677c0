/*
 * Connects the GuardSuccessDialog view fields to views found in the inflated layout and forwards
 * confirm-button taps to its onClick; unbind undoes every assignment and the listener, after which
 * this binding cannot be reused.
 */
package com.solvodex.lingyou.live.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class GuardSuccessDialog_ViewBinding<T extends GuardSuccessDialog> implements Unbinder {
  protected T target;

  private View mGuardEnsureView;

  @UiThread
  public GuardSuccessDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mGuardImg = Utils.findRequiredViewAsType(source, R.id.guard_img, "field 'mGuardImg'", ImageView.class);
    target.mGuardMonth = Utils.findRequiredViewAsType(source, R.id.guard_month, "field 'mGuardMonth'", TextView.class);
    target.mGuardLevel = Utils.findRequiredViewAsType(source, R.id.guard_level, "field 'mGuardLevel'", TextView.class);
    target.mExpire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'mExpire'", TextView.class);
    View view;
    // The confirm view is fetched once, cast for the field, and also kept here so unbind can
    // remove its click listener.
    view = Utils.findRequiredView(source, R.id.guard_ensure, "field 'mGuardEnsure' and method 'onClick'");
    target.mGuardEnsure = Utils.castView(view, R.id.guard_ensure, "field 'mGuardEnsure'", TextView.class);
    mGuardEnsureView = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the current one has
    // finished, so rapid taps call onClick once.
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
    // A second unbind finds target null and throws, so each binding may be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuardImg = null;
    target.mGuardMonth = null;
    target.mGuardLevel = null;
    target.mExpire = null;
    target.mGuardEnsure = null;

    mGuardEnsureView.setOnClickListener(null);
    mGuardEnsureView = null;

    this.target = null;
  }
}
