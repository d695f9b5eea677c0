/*
 * Connects a RequirementFragment to its layout. The constructor looks up fourteen views into the
 * fragment's fields. It also attaches a debounced click handler to twelve views, each forwarding
 * the clicked view to rightClick. unbind reverses both, using the view fields below to reach the
 * twelve clickable views. It must run only once.
 */
package com.solvodex.lingyou.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class RequirementFragment_ViewBinding<T extends RequirementFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value marks the binding as
   * already released.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener. The same holds for each of the
   * other view fields below.
   */
  private View view_requirement_detail_budget_edit;

  private View view_requirement_detail_others_edit;

  private View view_ll_requirement_detail_need_selector;

  private View view_ll_requirement_detail_guide_calendar;

  private View view_et_requirement_detail_guide_price;

  private View view_requirement_detail_people_number_edit;

  private View view_ll_requirement_detail_take_old_man;

  private View view_ll_requirement_detail_take_children;

  private View view_requirement_detail_preference_edit;

  private View view_requirement_detail_start_city_edit;

  private View view_requirement_detail_start_date_edit;

  private View view_requirement_detail_target_edit;

  @UiThread
  public RequirementFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Field lookups fail unless the view exists and has the expected type; for example, mStartCity
    // must be a TextView.
    target.mStartCity = Utils.findRequiredViewAsType(source, R.id.tv_requirement_detail_start_city_edit, "field 'mStartCity'", TextView.class);
    target.mStartDate = Utils.findRequiredViewAsType(source, R.id.tv_requirement_detail_start_date_edit, "field 'mStartDate'", TextView.class);
    target.mPlayNumber = Utils.findRequiredViewAsType(source, R.id.tv_requirement_detail_people_number, "field 'mPlayNumber'", TextView.class);
    target.mTakeChildren = Utils.findRequiredViewAsType(source, R.id.requirement_detail_take_children, "field 'mTakeChildren'", ImageView.class);
    target.mTakeOld = Utils.findRequiredViewAsType(source, R.id.requirement_detail_take_old_man, "field 'mTakeOld'", ImageView.class);
    target.mPreference = Utils.findRequiredViewAsType(source, R.id.tv_requirement_detail_preference_edit, "field 'mPreference'", TextView.class);
    target.mOtherRequire = Utils.findRequiredViewAsType(source, R.id.tv_requirement_detail_others_edit, "field 'mOtherRequire'", TextView.class);
    target.mBudget = Utils.findRequiredViewAsType(source, R.id.tv_requirement_detail_budget_edit, "field 'mBudget'", TextView.class);
    target.mCityList = Utils.findRequiredViewAsType(source, R.id.lv_requirement_city_list, "field 'mCityList'", ListView.class);
    target.mPengTongNeed = Utils.findRequiredViewAsType(source, R.id.iv_requirement_detail_need_selector, "field 'mPengTongNeed'", ImageView.class);
    // Bound as a plain View, so only View methods are available on this field.
    target.mCoverView = Utils.findRequiredView(source, R.id.ll_iv_requirement_detail_need_disablie, "field 'mCoverView'");
    target.mGuideDays = Utils.findRequiredViewAsType(source, R.id.tv_peitong_date_show, "field 'mGuideDays'", TextView.class);
    // This same view is a click target further down, so it ends up with both a field and a
    // listener.
    target.mGuidePrice = Utils.findRequiredViewAsType(source, R.id.et_requirement_detail_guide_price, "field 'mGuidePrice'", TextView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.ll_requirement_rootview, "field 'mRootView'");
    // Each click view gets its own DebouncingOnClickListener. It drops a click that follows
    // another too quickly and passes the clicked view itself to rightClick.
    view = Utils.findRequiredView(source, R.id.requirement_detail_budget_edit, "method 'rightClick'");
    // Stored before the listener is set so unbind can reach this view later.
    view_requirement_detail_budget_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.requirement_detail_others_edit, "method 'rightClick'");
    view_requirement_detail_others_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
    // The click is taken on this view, not on the mPengTongNeed image bound above, so rightClick
    // receives this view.
    view = Utils.findRequiredView(source, R.id.ll_requirement_detail_need_selector, "method 'rightClick'");
    view_ll_requirement_detail_need_selector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
    // The click is taken on this view, while the chosen days are shown in the separate mGuideDays
    // view.
    view = Utils.findRequiredView(source, R.id.ll_requirement_detail_guide_calendar, "method 'rightClick'");
    view_ll_requirement_detail_guide_calendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
    // The description names both the field and the method because this same view backs mGuidePrice
    // above.
    view = Utils.findRequiredView(source, R.id.et_requirement_detail_guide_price, "field 'mGuidePrice' and method 'rightClick'");
    view_et_requirement_detail_guide_price = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.requirement_detail_people_number_edit, "method 'rightClick'");
    view_requirement_detail_people_number_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
    // As with the selector, the click lands on this view rather than on the mTakeOld image; the
    // same holds for the children entry below.
    view = Utils.findRequiredView(source, R.id.ll_requirement_detail_take_old_man, "method 'rightClick'");
    view_ll_requirement_detail_take_old_man = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_requirement_detail_take_children, "method 'rightClick'");
    view_ll_requirement_detail_take_children = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.requirement_detail_preference_edit, "method 'rightClick'");
    view_requirement_detail_preference_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.requirement_detail_start_city_edit, "method 'rightClick'");
    view_requirement_detail_start_city_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.requirement_detail_start_date_edit, "method 'rightClick'");
    view_requirement_detail_start_date_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.requirement_detail_target_edit, "method 'rightClick'");
    view_requirement_detail_target_edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check and throws, because target is nulled at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields drops its references to the views of a layout that is going
    // away.
    target.mStartCity = null;
    target.mStartDate = null;
    target.mPlayNumber = null;
    target.mTakeChildren = null;
    target.mTakeOld = null;
    target.mPreference = null;
    target.mOtherRequire = null;
    target.mBudget = null;
    target.mCityList = null;
    target.mPengTongNeed = null;
    target.mCoverView = null;
    target.mGuideDays = null;
    target.mGuidePrice = null;
    target.mRootView = null;

    // Each listener is removed before its field is nulled. The fields must still be set here,
    // which holds once the constructor has completed.
    view_requirement_detail_budget_edit.setOnClickListener(null);
    view_requirement_detail_budget_edit = null;
    view_requirement_detail_others_edit.setOnClickListener(null);
    view_requirement_detail_others_edit = null;
    view_ll_requirement_detail_need_selector.setOnClickListener(null);
    view_ll_requirement_detail_need_selector = null;
    view_ll_requirement_detail_guide_calendar.setOnClickListener(null);
    view_ll_requirement_detail_guide_calendar = null;
    view_et_requirement_detail_guide_price.setOnClickListener(null);
    view_et_requirement_detail_guide_price = null;
    view_requirement_detail_people_number_edit.setOnClickListener(null);
    view_requirement_detail_people_number_edit = null;
    view_ll_requirement_detail_take_old_man.setOnClickListener(null);
    view_ll_requirement_detail_take_old_man = null;
    view_ll_requirement_detail_take_children.setOnClickListener(null);
    view_ll_requirement_detail_take_children = null;
    view_requirement_detail_preference_edit.setOnClickListener(null);
    view_requirement_detail_preference_edit = null;
    view_requirement_detail_start_city_edit.setOnClickListener(null);
    view_requirement_detail_start_city_edit = null;
    view_requirement_detail_start_date_edit.setOnClickListener(null);
    view_requirement_detail_start_date_edit = null;
    view_requirement_detail_target_edit.setOnClickListener(null);
    view_requirement_detail_target_edit = null;

    // Set last, so the check above treats the binding as cleared only after every field has been
    // reset.
    this.target = null;
  }
}
