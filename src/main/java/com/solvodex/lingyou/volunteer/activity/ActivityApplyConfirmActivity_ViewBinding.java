/*
 * Connects ActivityApplyConfirmActivity's fields and click handler to the views of its layout, and
 * removes that connection again. The constructor finds each view by id in the source view, casts
 * it to the field's type and assigns it. The apply button and the back area both pass clicks to
 * onViewClicked through a debouncing listener. unbind clears every field and both listeners; it
 * works once, and a second call throws.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.LineItemView;

public class ActivityApplyConfirmActivity_ViewBinding<T extends ActivityApplyConfirmActivity> implements Unbinder {
  /**
   * Activity whose fields this object fills. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Apply button, kept so unbind can remove its click listener.
   */
  private View view2131493079;

  /**
   * Back area, kept for the same reason; the activity has no field for it.
   */
  private View view2131493939;

  @UiThread
  public ActivityApplyConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent from the layout or the
    // view is not of the requested type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTvTitle'", TextView.class);
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_common_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mHeaderBottomLine = Utils.findRequiredView(source, R.id.common_share_bottom_line, "field 'mHeaderBottomLine'");
    target.mActivityPlace = Utils.findRequiredViewAsType(source, R.id.apply_activity_confirm_place, "field 'mActivityPlace'", TextView.class);
    target.mMaxPeople = Utils.findRequiredViewAsType(source, R.id.apply_activity_confirm_max_people, "field 'mMaxPeople'", LineItemView.class);
    target.mServiceDate = Utils.findRequiredViewAsType(source, R.id.apply_activity_confirm_service_date, "field 'mServiceDate'", LineItemView.class);
    target.mServiceTime = Utils.findRequiredViewAsType(source, R.id.apply_activity_confirm_service_time, "field 'mServiceTime'", LineItemView.class);
    target.mContactName = Utils.findRequiredViewAsType(source, R.id.apply_activity_confirm_contact, "field 'mContactName'", LineItemView.class);
    target.mContactPhone = Utils.findRequiredViewAsType(source, R.id.apply_activity_confirm_contact_phone, "field 'mContactPhone'", LineItemView.class);
    target.mContactVolunteerNumber = Utils.findRequiredViewAsType(source, R.id.apply_activity_confirm_volunteer_number, "field 'mContactVolunteerNumber'", LineItemView.class);
    // This view serves both as the mBtnApply field and as a click source, so it is found once and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.btn_apply_activity_confirm, "field 'mBtnApply' and method 'onViewClicked'");
    target.mBtnApply = Utils.castView(view, R.id.btn_apply_activity_confirm, "field 'mBtnApply'", Button.class);
    view2131493079 = view;
    // A debouncing listener ignores further clicks until the current one has been dispatched, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadingRoot = Utils.findRequiredViewAsType(source, R.id.ll_loading_root, "field 'mLoadingRoot'", LinearLayout.class);
    target.activityApplyConfirm = Utils.findRequiredViewAsType(source, R.id.activity_apply_confirm, "field 'activityApplyConfirm'", LinearLayout.class);
    // Found without a cast, because this view is used only for its click and is never stored on
    // the activity.
    view = Utils.findRequiredView(source, R.id.ll_common_left_root, "method 'onViewClicked'");
    view2131493939 = view;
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
    // Guards against unbinding twice, since the fields below would already be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the activity from holding views after its layout is gone.
    target.mTvTitle = null;
    target.mIvHeaderRight = null;
    target.mHeaderBottomLine = null;
    target.mActivityPlace = null;
    target.mMaxPeople = null;
    target.mServiceDate = null;
    target.mServiceTime = null;
    target.mContactName = null;
    target.mContactPhone = null;
    target.mContactVolunteerNumber = null;
    target.mBtnApply = null;
    target.mLoadingRoot = null;
    target.activityApplyConfirm = null;

    // The listeners are anonymous classes that hold target, so clearing them releases the activity
    // from the views.
    view2131493079.setOnClickListener(null);
    view2131493079 = null;
    view2131493939.setOnClickListener(null);
    view2131493939 = null;

    this.target = null;
  }
}
