/*
 * Binds a VolunteerBindActivity to its layout. The confirm button and the two text inputs are
 * stored in the activity's fields, and four views, the confirm button among them, forward clicks
 * to target.onViewClicked. unbind clears those fields, detaches the four listeners and nulls
 * target, after which a second call throws.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class VolunteerBindActivity_ViewBinding<T extends VolunteerBindActivity> implements Unbinder {
  protected T target;

  private View view_title_left_root;

  private View view_ll_register_volunteer;

  private View view_tv_bind_volunteer_phone;

  private View view_btn_sure_bind_volunteer_account;

  @UiThread
  public VolunteerBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Field lookups throw IllegalStateException, naming the quoted field, when the id is missing
    // from source or the view has another type.
    target.mBtnBinder = Utils.findRequiredViewAsType(source, R.id.btn_sure_bind_volunteer_account, "field 'mBtnBinder'", Button.class);
    target.mEtVolunteerAccount = Utils.findRequiredViewAsType(source, R.id.et_bind_volunteer_account, "field 'mEtVolunteerAccount'", EditText.class);
    target.mEtVolunteerPassword = Utils.findRequiredViewAsType(source, R.id.et_bind_volunteer_password, "field 'mEtVolunteerPassword'", EditText.class);
    // This view gets only a listener and no activity field, so the private view_title_left_root
    // reference is the only handle unbind has for detaching it.
    view = Utils.findRequiredView(source, R.id.title_left_root, "method 'onViewClicked'");
    view_title_left_root = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_register_volunteer, "method 'onViewClicked'");
    view_ll_register_volunteer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_volunteer_phone, "method 'onViewClicked'");
    view_tv_bind_volunteer_phone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the same view as mBtnBinder, looked up again for its listener. All four listeners
    // call the same onViewClicked, so the handler can only tell the views apart by the view it is
    // passed.
    view = Utils.findRequiredView(source, R.id.btn_sure_bind_volunteer_account, "field 'mBtnBinder' and method 'onViewClicked'");
    view_btn_sure_bind_volunteer_account = view;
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

    target.mBtnBinder = null;
    target.mEtVolunteerAccount = null;
    target.mEtVolunteerPassword = null;

    // Removing each listener drops the listener's captured reference to target, so views kept
    // elsewhere no longer hold the activity.
    view_title_left_root.setOnClickListener(null);
    view_title_left_root = null;
    view_ll_register_volunteer.setOnClickListener(null);
    view_ll_register_volunteer = null;
    view_tv_bind_volunteer_phone.setOnClickListener(null);
    view_tv_bind_volunteer_phone = null;
    view_btn_sure_bind_volunteer_account.setOnClickListener(null);
    view_btn_sure_bind_volunteer_account = null;

    this.target = null;
  }
}
