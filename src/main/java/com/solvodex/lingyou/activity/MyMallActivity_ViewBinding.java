/*
 * Connects MyMallActivity's annotated fields to the views in its layout and routes taps on the
 * back image to HandClick. unbind undoes this and can run only once.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class MyMallActivity_ViewBinding<T extends MyMallActivity> implements Unbinder {
  protected T target;

  private View view2131493048;

  @UiThread
  public MyMallActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mBackImg' and method 'HandClick'");
    target.mBackImg = Utils.castView(view, R.id.login_back_img, "field 'mBackImg'", ImageView.class);
    view2131493048 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mRightTv'", TextView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mBackTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackImg = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mBackTv = null;

    view2131493048.setOnClickListener(null);
    view2131493048 = null;

    this.target = null;
  }
}
