/*
 * Binds the calendar-selection screen's views into fields of a SelectGuideCalendar target and
 * sends five clickable views to its clickHandler through debouncing listeners. The constructor
 * runs on the UI thread after the target's layout exists, and every lookup is required, so
 * ButterKnife's Utils throws if any id is absent. The clickable views are also kept in private
 * fields so that unbind can detach their listeners before it clears the target's fields. After
 * unbind the binding cannot be used again.
 */
package com.solvodex.lingyou.activity.requirements;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.togglebutton.ToggleButton;

public class SelectGuideCalendar_ViewBinding<T extends SelectGuideCalendar> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Each private View field exists only so unbind can reach the same view and set its click
   * listener back to null.
   */
  private View view2131493345;

  private View view2131494943;

  private View view2131493566;

  private View view2131493568;

  private View view2131493344;

  @UiThread
  public SelectGuideCalendar_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTvTitle'", TextView.class);
    // title_right is both a field and a click source, so it is looked up once as a View, cast for
    // mHeaderRight, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'mHeaderRight' and method 'clickHandler'");
    target.mHeaderRight = Utils.castView(view, R.id.title_right, "field 'mHeaderRight'", Button.class);
    view2131493345 = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // post has run, so a fast double tap reaches clickHandler once. All five listeners call the
    // same clickHandler, so that method has to tell the views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    target.mTvShowYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_read_newspagers_select_date_month, "field 'mTvShowYearMonth'", TextView.class);
    target.mCalendarPager = Utils.findRequiredViewAsType(source, R.id.vp_requirement_guide_date_select, "field 'mCalendarPager'", ViewPager.class);
    target.toggleBtn = Utils.findRequiredViewAsType(source, R.id.tv_requirement_detail_not_start_date, "field 'toggleBtn'", ToggleButton.class);
    // Bound as a plain View with no listener attached.
    target.mClearStartDate = Utils.findRequiredView(source, R.id.ll_requirement_detail_start_date_select, "field 'mClearStartDate'");
    view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'clickHandler'");
    view2131494943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_date_pre, "method 'clickHandler'");
    view2131493566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_date_next, "method 'clickHandler'");
    view2131493568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'clickHandler'");
    view2131493344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHandler(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled as the last step, so a repeated unbind throws here instead of failing
    // on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mHeaderRight = null;
    target.mTvShowYearMonth = null;
    target.mCalendarPager = null;
    target.toggleBtn = null;
    target.mClearStartDate = null;

    // Each anonymous listener captures target, so leaving it attached would keep the target
    // reachable from the view. That is why listeners are removed before the references are
    // dropped.
    view2131493345.setOnClickListener(null);
    view2131493345 = null;
    view2131494943.setOnClickListener(null);
    view2131494943 = null;
    view2131493566.setOnClickListener(null);
    view2131493566 = null;
    view2131493568.setOnClickListener(null);
    view2131493568 = null;
    view2131493344.setOnClickListener(null);
    view2131493344 = null;

    this.target = null;
  }
}
