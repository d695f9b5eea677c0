/*
 * Connects FindTalentScanActivity to its layout. The constructor looks up the sex and kind
 * RecyclerViews into their fields, then gives the close icon, the confirm button and the dark area
 * debounced listeners that all call handlerClick, which tells them apart by view id. unbind nulls
 * both fields, removes the three listeners and drops the target, so the activity must not use
 * these views afterwards.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class FindTalentScanActivity_ViewBinding<T extends FindTalentScanActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the close icon so unbind can detach its listener.
   */
  private View view2131493284;

  /**
   * Holds the confirm button so unbind can detach its listener.
   */
  private View view2131493287;

  /**
   * Holds the dark area so unbind can detach its listener.
   */
  private View view2131493283;

  @UiThread
  public FindTalentScanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, with a message naming the field, if the view is missing or has another type.
    target.mSexList = Utils.findRequiredViewAsType(source, R.id.rl_find_talent_scan_sex_list, "field 'mSexList'", RecyclerView.class);
    target.mKindList = Utils.findRequiredViewAsType(source, R.id.rl_find_talent_scan_kind_list, "field 'mKindList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_find_talent_scan_close, "method 'handlerClick'");
    view2131493284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_talent_scan_condition_sure, "method 'handlerClick'");
    view2131493287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_talent_scan_black_zone, "method 'handlerClick'");
    view2131493283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlerClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSexList = null;
    target.mKindList = null;

    view2131493284.setOnClickListener(null);
    view2131493284 = null;
    view2131493287.setOnClickListener(null);
    view2131493287 = null;
    view2131493283.setOnClickListener(null);
    view2131493283 = null;

    this.target = null;
  }
}
