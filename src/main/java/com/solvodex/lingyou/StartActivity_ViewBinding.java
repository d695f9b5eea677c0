/*
 * Connects StartActivity's fields to views under a given root and routes taps on tv_show_time_id
 * to StartActivity.onClick through a DebouncingOnClickListener. The constructor looks up each
 * required view by id and casts it to the field's type, and the quoted field text is used in the
 * error if a lookup fails. unbind nulls the three view fields, detaches the click listener and
 * clears target, so a second unbind throws IllegalStateException.
 */
package com.solvodex.lingyou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View tvShowTimeView;

  @UiThread
  public StartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivStartMain = Utils.findRequiredViewAsType(source, R.id.iv_start_main, "field 'ivStartMain'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_show_time_id, "field 'tvShowTimeId' and method 'onClick'");
    target.tvShowTimeId = Utils.castView(view, R.id.tv_show_time_id, "field 'tvShowTimeId'", TextView.class);
    tvShowTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.start_view_pager, "field 'mViewPager'", BGABanner.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivStartMain = null;
    target.tvShowTimeId = null;
    target.mViewPager = null;

    tvShowTimeView.setOnClickListener(null);
    tvShowTimeView = null;

    this.target = null;
  }
}
