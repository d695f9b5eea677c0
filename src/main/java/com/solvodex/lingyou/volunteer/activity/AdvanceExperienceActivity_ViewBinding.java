/*
 * Binds the activity's views and click handlers from a layout root and releases them in unbind.
 * The constructor fills the target's view fields and routes clicks on the toolbar, the code button
 * and the submit button to the single onViewClicked method. unbind clears those fields and
 * listeners and may run only once.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class AdvanceExperienceActivity_ViewBinding<T extends AdvanceExperienceActivity> implements Unbinder {
  /**
   * Null once unbind has run, so a second unbind throws.
   */
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view_toolbar;

  private View view_getCode_btn;

  private View view_submit_btn;

  @UiThread
  public AdvanceExperienceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The description field must be an EditText in the layout.
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", EditText.class);
    target.getCodeBtn = Utils.findRequiredViewAsType(source, R.id.getCode_btn, "field 'getCodeBtn'", Button.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.codeLayout, "field 'codeLayout'", LinearLayout.class);
    // The toolbar and submit button are looked up again for their listeners; these are the same
    // views already stored in the fields.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onViewClicked'");
    view_toolbar = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same method, which must tell them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getCode_btn, "field 'getCodeBtn' and method 'onViewClicked'");
    view_getCode_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    view_submit_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLocation = null;
    target.etName = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvDescribe = null;
    target.getCodeBtn = null;
    target.submitBtn = null;
    target.toolbar = null;
    target.codeLayout = null;

    // Listeners are removed before the view references are dropped, so the views no longer reach
    // the activity.
    view_toolbar.setOnClickListener(null);
    view_toolbar = null;
    view_getCode_btn.setOnClickListener(null);
    view_getCode_btn = null;
    view_submit_btn.setOnClickListener(null);
    view_submit_btn = null;

    this.target = null;
  }
}
