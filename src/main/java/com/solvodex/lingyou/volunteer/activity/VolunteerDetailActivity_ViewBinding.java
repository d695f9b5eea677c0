/*
 * Finds each bound view in the given root, casts it to its field's type, stores it on the target
 * activity and routes clicks from five views into the activity's single onViewClicked handler. The
 * required-view helpers fail with the quoted field description when an id is missing or its view
 * has the wrong type. Views that carry a listener are also kept in fields here so unbind can
 * detach them. unbind clears every field, and it works only once.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.LineItemView;

public class VolunteerDetailActivity_ViewBinding<T extends VolunteerDetailActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind call throws because of this.
   */
  protected T target;

  /**
   * This and the next four fields exist only so unbind can remove the click listeners attached in
   * the constructor.
   */
  private View contactTypeView;

  private View applyTestView;

  private View leftRootView;

  private View rightRootView;

  private View volunteerApplyView;

  @UiThread
  public VolunteerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mPageTitle'", TextView.class);
    target.mProjectMainIcon = Utils.findRequiredViewAsType(source, R.id.iv_project_activity_main_icon, "field 'mProjectMainIcon'", ImageView.class);
    target.mProjectId = Utils.findRequiredViewAsType(source, R.id.project_id, "field 'mProjectId'", LineItemView.class);
    target.mProjectType = Utils.findRequiredViewAsType(source, R.id.project_activity_type, "field 'mProjectType'", LineItemView.class);
    target.mProjectHost = Utils.findRequiredViewAsType(source, R.id.project_activity_host, "field 'mProjectHost'", LineItemView.class);
    target.mProjectMaxPeople = Utils.findRequiredViewAsType(source, R.id.project_activity_max_people, "field 'mProjectMaxPeople'", LineItemView.class);
    target.mProjectServiceDate = Utils.findRequiredViewAsType(source, R.id.project_activity_service_date, "field 'mProjectServiceDate'", LineItemView.class);
    target.mProjectServiceTime = Utils.findRequiredViewAsType(source, R.id.project_activity_service_time, "field 'mProjectServiceTime'", LineItemView.class);
    target.mProjectPlace = Utils.findRequiredViewAsType(source, R.id.project_activity_place, "field 'mProjectPlace'", LineItemView.class);
    target.mProjectContact = Utils.findRequiredViewAsType(source, R.id.project_activity_contact, "field 'mProjectContact'", LineItemView.class);
    // A view that is both a field and a click target is looked up once and then cast, so one
    // lookup serves both roles.
    View view = Utils.findRequiredView(source, R.id.project_activity_contact_type, "field 'mProjectContactType' and method 'onViewClicked'");
    target.mProjectContactType = Utils.castView(view, R.id.project_activity_contact_type, "field 'mProjectContactType'", LineItemView.class);
    contactTypeView = view;
    // A debouncing listener drops further clicks on such listeners until the main thread runs its
    // re-enable step, so a fast double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.mProjectReportType = Utils.findRequiredViewAsType(source, R.id.project_activity_report_type, "field 'mProjectReportType'", LineItemView.class);
    target.mProjectAgeGroup = Utils.findRequiredViewAsType(source, R.id.project_activity_age_group, "field 'mProjectAgeGroup'", LineItemView.class);
    target.mBottomLine = Utils.findRequiredView(source, R.id.common_share_bottom_line, "field 'mBottomLine'");
    target.mLoadView = Utils.findRequiredView(source, R.id.ll_loading_root, "field 'mLoadView'");
    target.mProgramTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_item_main_title, "field 'mProgramTitle'", TextView.class);
    target.mApplyStatus = Utils.findRequiredViewAsType(source, R.id.tv_activity_item_apply_state, "field 'mApplyStatus'", TextView.class);
    target.mActivityIntroduce = Utils.findRequiredViewAsType(source, R.id.project_activity_base_introduce, "field 'mActivityIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_to_test, "field 'mBtnApplyTest' and method 'onViewClicked'");
    target.mBtnApplyTest = Utils.castView(view, R.id.apply_to_test, "field 'mBtnApplyTest'", TextView.class);
    applyTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvProgramStatus = Utils.findRequiredViewAsType(source, R.id.iv_project_activity_status, "field 'mIvProgramStatus'", ImageView.class);
    target.mApplyRootView = Utils.findRequiredView(source, R.id.card_activity_apply, "field 'mApplyRootView'");
    // Back and share containers are click targets only, so they are found but not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ll_common_left_root, "method 'onViewClicked'");
    leftRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_common_right_root, "method 'onViewClicked'");
    rightRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_detail_volunteer_apply, "method 'onViewClicked'");
    volunteerApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled right below, so a second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mPageTitle = null;
    target.mProjectMainIcon = null;
    target.mProjectId = null;
    target.mProjectType = null;
    target.mProjectHost = null;
    target.mProjectMaxPeople = null;
    target.mProjectServiceDate = null;
    target.mProjectServiceTime = null;
    target.mProjectPlace = null;
    target.mProjectContact = null;
    target.mProjectContactType = null;
    target.mProjectReportType = null;
    target.mProjectAgeGroup = null;
    target.mBottomLine = null;
    target.mLoadView = null;
    target.mProgramTitle = null;
    target.mApplyStatus = null;
    target.mActivityIntroduce = null;
    target.mBtnApplyTest = null;
    target.mIvProgramStatus = null;
    target.mApplyRootView = null;

    // Each listener captures target, so removing it breaks the view's path back to the activity.
    contactTypeView.setOnClickListener(null);
    contactTypeView = null;
    applyTestView.setOnClickListener(null);
    applyTestView = null;
    leftRootView.setOnClickListener(null);
    leftRootView = null;
    rightRootView.setOnClickListener(null);
    rightRootView = null;
    volunteerApplyView.setOnClickListener(null);
    volunteerApplyView = null;
  }
}
