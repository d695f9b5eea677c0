/*
 * Connects HnGuideActivity's pager and start text view to views found by id in the source view.
 * unbind() nulls both fields, and a second call throws IllegalStateException.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class HnGuideActivity_ViewBinding<T extends HnGuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HnGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes this throw IllegalStateException before the second
    // field is assigned.
    target.mGuidePager = Utils.findRequiredViewAsType(source, R.id.guide_pager, "field 'mGuidePager'", ViewPager.class);
    target.mGuideBtnStart = Utils.findRequiredViewAsType(source, R.id.guide_btn_start, "field 'mGuideBtnStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so the call fails instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuidePager = null;
    target.mGuideBtnStart = null;

    this.target = null;
  }
}
