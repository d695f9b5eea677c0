/*
 * Assigns ActivityFilterActivity's view fields from the layout by id, covering the search input,
 * the radio groups and buttons, the grid and the action buttons. unbind sets each of those fields
 * back to null. No click listeners are attached here; this object only assigns fields. Unbinding
 * works once, and a second call throws because target is already null.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.girdview.MyGridView;

public class ActivityFilterActivity_ViewBinding<T extends ActivityFilterActivity> implements Unbinder {
  /**
   * Activity being filled. unbind sets it to null and checks for null to detect a repeated call.
   */
  protected T target;

  @UiThread
  public ActivityFilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the found view
    // has a different type from the field.
    target.etSearchBox = Utils.findRequiredViewAsType(source, R.id.et_searchBox, "field 'etSearchBox'", EditText.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.newest = Utils.findRequiredViewAsType(source, R.id.newest, "field 'newest'", RadioButton.class);
    target.lately = Utils.findRequiredViewAsType(source, R.id.lately, "field 'lately'", RadioButton.class);
    target.latelySearch = Utils.findRequiredViewAsType(source, R.id.latelySearch, "field 'latelySearch'", RadioGroup.class);
    // MyGridView is a project view class and is looked up and cast the same way as the platform
    // widgets.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", RadioButton.class);
    target.noStart = Utils.findRequiredViewAsType(source, R.id.noStart, "field 'noStart'", RadioButton.class);
    target.activityState = Utils.findRequiredViewAsType(source, R.id.activityState, "field 'activityState'", RadioGroup.class);
    target.allTime = Utils.findRequiredViewAsType(source, R.id.allTime, "field 'allTime'", TextView.class);
    target.selectTime = Utils.findRequiredViewAsType(source, R.id.selectTime, "field 'selectTime'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.resetBtn = Utils.findRequiredViewAsType(source, R.id.reset_btn, "field 'resetBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind from running against fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field stops the activity from keeping references to views after unbinding.
    target.etSearchBox = null;
    target.ivClose = null;
    target.tvCancle = null;
    target.newest = null;
    target.lately = null;
    target.latelySearch = null;
    target.gridview = null;
    target.all = null;
    target.noStart = null;
    target.activityState = null;
    target.allTime = null;
    target.selectTime = null;
    target.submitBtn = null;
    target.resetBtn = null;

    this.target = null;
  }
}
