/*
 * A ButterKnife binding for OpenMallFragment: the constructor finds five views in the inflated
 * root and stores them in the fragment's fields. Three of those views get debouncing click
 * listeners that all call HandClick. unbind clears the fields and listeners, and it may run only
 * once per binding.
 */
package com.solvodex.lingyou.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class OpenMallFragment_ViewBinding<T extends OpenMallFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners.
   */
  private View view2131494218;

  private View view2131494219;

  private View view2131494220;

  @UiThread
  public OpenMallFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mCheckedConsignmentInstructions = Utils.findRequiredViewAsType(source, R.id.cb_open_mall_consignment_instructions, "field 'mCheckedConsignmentInstructions'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_open_mall_consignment_instructions, "field 'mConsignmentInstructions' and method 'HandClick'");
    target.mConsignmentInstructions = Utils.castView(view, R.id.tv_open_mall_consignment_instructions, "field 'mConsignmentInstructions'", TextView.class);
    view2131494218 = view;
    // Each listener forwards to HandClick, which tells the three views apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_mall_description_of_commodity_sales, "field 'mDescriptionOfCommoditySales' and method 'HandClick'");
    target.mDescriptionOfCommoditySales = Utils.castView(view, R.id.tv_open_mall_description_of_commodity_sales, "field 'mDescriptionOfCommoditySales'", TextView.class);
    view2131494219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mAuditFailureReason = Utils.findRequiredViewAsType(source, R.id.tv_open_mall_reason_audit_failure, "field 'mAuditFailureReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_mall, "field 'mOpenMallView' and method 'HandClick'");
    target.mOpenMallView = Utils.castView(view, R.id.tv_open_mall, "field 'mOpenMallView'", TextView.class);
    view2131494220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckedConsignmentInstructions = null;
    target.mConsignmentInstructions = null;
    target.mDescriptionOfCommoditySales = null;
    target.mAuditFailureReason = null;
    target.mOpenMallView = null;

    // Removing the listeners drops the anonymous classes that still reference target, so the views
    // no longer hold the fragment.
    view2131494218.setOnClickListener(null);
    view2131494218 = null;
    view2131494219.setOnClickListener(null);
    view2131494219 = null;
    view2131494220.setOnClickListener(null);
    view2131494220 = null;

    this.target = null;
  }
}
