/*
 * Connects VolunteerCenterActivity's annotated fields and its HandClick method to the views of a
 * given root view. The constructor looks up each required id, casts it to the field's type and
 * assigns it to the target. On seven views it installs debounced click listeners that forward to
 * HandClick. unbind undoes this, nulling the fields, detaching the listeners and clearing target,
 * so a second unbind throws. The private view fields exist only so unbind can still reach the
 * clickable views.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.circle.CircularImageView;

public class VolunteerCenterActivity_ViewBinding<T extends VolunteerCenterActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that state to reject a repeated call.
   */
  protected T target;

  /**
   * The seven fields from here through viewScore keep each clickable view so unbind can remove its
   * listener, including for views with no matching activity field.
   */
  private View viewHeadPortraitUnbound;

  private View viewBindVolunteerAccount;

  private View viewMyEvent;

  private View viewRegister;

  private View viewBack;

  private View viewServerTime;

  private View viewScore;

  @UiThread
  public VolunteerCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail here, with the quoted field
    // name in the error message.
    target.mServerTime = Utils.findRequiredViewAsType(source, R.id.tv_volunteer_center_server_time, "field 'mServerTime'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.tv_volunteer_center_score, "field 'mScore'", TextView.class);
    target.mVolunteerHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_volunteer_center_head_portrait, "field 'mVolunteerHeadPortrait'", CircularImageView.class);
    target.mVolunteerHeadPortraitContainer = Utils.findRequiredViewAsType(source, R.id.rl_volunteer_center_head_portrait_container, "field 'mVolunteerHeadPortraitContainer'", RelativeLayout.class);
    // Views that are both a field and a click target are found once, cast for the field and then
    // given a listener. The description names both uses so a lookup error says which one failed.
    view = Utils.findRequiredView(source, R.id.rl_volunteer_center_head_portrait_unbound, "field 'mVolunteerHeadPortraitUnboundContainer' and method 'HandClick'");
    target.mVolunteerHeadPortraitUnboundContainer = Utils.castView(view, R.id.rl_volunteer_center_head_portrait_unbound, "field 'mVolunteerHeadPortraitUnboundContainer'", RelativeLayout.class);
    viewHeadPortraitUnbound = view;
    // The debouncing listener ignores a rapid second click, so a quick double tap produces one
    // HandClick call and therefore one screen launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mVolunteerName = Utils.findRequiredViewAsType(source, R.id.tv_volunteer_center_volunteer_name, "field 'mVolunteerName'", TextView.class);
    target.mVolunteerAccount = Utils.findRequiredViewAsType(source, R.id.tv_volunteer_center_volunteer_account, "field 'mVolunteerAccount'", TextView.class);
    target.mVolunteerinfor = Utils.findRequiredViewAsType(source, R.id.ll_volunteer_center_volunteer_infor, "field 'mVolunteerinfor'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_volunteer_center_bind_volunteer_account, "field 'mBindVolunteerAccount' and method 'HandClick'");
    target.mBindVolunteerAccount = Utils.castView(view, R.id.tv_volunteer_center_bind_volunteer_account, "field 'mBindVolunteerAccount'", TextView.class);
    viewBindVolunteerAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volunteer_center_my_event, "field 'mMyEvent' and method 'HandClick'");
    target.mMyEvent = Utils.castView(view, R.id.tv_volunteer_center_my_event, "field 'mMyEvent'", TextView.class);
    viewMyEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_volunteer_center_register, "field 'mRegisterVolunteer' and method 'HandClick'");
    target.mRegisterVolunteer = Utils.castView(view, R.id.tv_volunteer_center_register, "field 'mRegisterVolunteer'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mUnRegisterVolunteerCopywriting = Utils.findRequiredViewAsType(source, R.id.tv_volunteer_center_unregister_copywriting, "field 'mUnRegisterVolunteerCopywriting'", TextView.class);
    target.mVolunteerOrganization = Utils.findRequiredViewAsType(source, R.id.tv_volunteer_center_organization, "field 'mVolunteerOrganization'", TextView.class);
    target.mButtomLayout = Utils.findRequiredViewAsType(source, R.id.ll_volunteer_center_buttom_layout, "field 'mButtomLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvl_volunteer_center_my_event_list, "field 'mRecyclerView'", RecyclerView.class);
    // Back, service time and score have no activity field; they are looked up only to attach the
    // HandClick listener.
    view = Utils.findRequiredView(source, R.id.iv_volunteer_center_back, "method 'HandClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_volunteer_center_server_time, "method 'HandClick'");
    viewServerTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_volunteer_center_score, "method 'HandClick'");
    viewScore = view;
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
    // Guards against unbinding twice, since every field below would already be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releasing the view references lets the activity stop holding its layout after unbinding.
    target.mServerTime = null;
    target.mScore = null;
    target.mVolunteerHeadPortrait = null;
    target.mVolunteerHeadPortraitContainer = null;
    target.mVolunteerHeadPortraitUnboundContainer = null;
    target.mVolunteerName = null;
    target.mVolunteerAccount = null;
    target.mVolunteerinfor = null;
    target.mBindVolunteerAccount = null;
    target.mMyEvent = null;
    target.mRegisterVolunteer = null;
    target.mUnRegisterVolunteerCopywriting = null;
    target.mVolunteerOrganization = null;
    target.mButtomLayout = null;
    target.mRecyclerView = null;

    // Each anonymous listener captured target, so clearing the listeners keeps the views from
    // referring back to the activity.
    viewHeadPortraitUnbound.setOnClickListener(null);
    viewHeadPortraitUnbound = null;
    viewBindVolunteerAccount.setOnClickListener(null);
    viewBindVolunteerAccount = null;
    viewMyEvent.setOnClickListener(null);
    viewMyEvent = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewServerTime.setOnClickListener(null);
    viewServerTime = null;
    viewScore.setOnClickListener(null);
    viewScore = null;

    this.target = null;
  }
}
