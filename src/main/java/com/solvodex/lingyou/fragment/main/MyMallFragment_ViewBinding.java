/*
 * Connects a MyMallFragment to its inflated layout. The constructor looks up the two count labels
 * and the two tappable containers, fills the fragment's fields and attaches click listeners that
 * forward to HandClick. unbind reverses this by clearing the fields, detaching the listeners and
 * dropping the target. After that a second unbind throws.
 */
package com.solvodex.lingyou.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class MyMallFragment_ViewBinding<T extends MyMallFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from this container.
   */
  private View view2131494205;

  private View view2131494208;

  @UiThread
  public MyMallFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mProductNum = Utils.findRequiredViewAsType(source, R.id.tv_my_product_num, "field 'mProductNum'", TextView.class);
    target.mLinesNum = Utils.findRequiredViewAsType(source, R.id.tv_my_lines_num, "field 'mLinesNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_my_product_container, "method 'HandClick'");
    view2131494205 = view;
    // The debouncing listener suppresses rapid repeat taps and passes the clicked view, so
    // HandClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_lines_container, "method 'HandClick'");
    view2131494208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this guard turns a repeated unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProductNum = null;
    target.mLinesNum = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    view2131494205.setOnClickListener(null);
    view2131494205 = null;
    view2131494208.setOnClickListener(null);
    view2131494208 = null;

    this.target = null;
  }
}
