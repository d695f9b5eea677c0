/*
 * Connects OpenMallActivity's annotated fields to views in its layout and sends clicks on the back
 * image, submit button, bind button and photo view to HandClick. The constructor looks up each
 * view by id and casts it to the declared type. It keeps the four clickable views in fields so
 * that unbind can remove their listeners. unbind nulls every target field and may run only once.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class OpenMallActivity_ViewBinding<T extends OpenMallActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks bindings as already cleared.
   */
  protected T target;

  /**
   * Each of these four fields holds one clickable view so unbind can detach its listener after the
   * target fields are cleared.
   */
  private View view2131493048;

  private View view2131493463;

  private View view2131493469;

  private View view2131493465;

  @UiThread
  public OpenMallActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing
    // from source, and castView fails when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'HandClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    view2131493048 = view;
    // DebouncingOnClickListener ignores a second click arriving before the first has been handled,
    // so a quick double tap reaches HandClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single call.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mRightTv'", TextView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mBackTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_mall_submit, "field 'mAffirmView' and method 'HandClick'");
    target.mAffirmView = Utils.castView(view, R.id.tv_open_mall_submit, "field 'mAffirmView'", TextView.class);
    view2131493463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bound, "field 'mBoundView' and method 'HandClick'");
    target.mBoundView = Utils.castView(view, R.id.tv_bound, "field 'mBoundView'", TextView.class);
    view2131493469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'mAddPhoto' and method 'HandClick'");
    target.mAddPhoto = Utils.castView(view, R.id.iv_add_photo, "field 'mAddPhoto'", ImageView.class);
    view2131493465 = view;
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
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginBackImg = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mBackTv = null;
    target.mAffirmView = null;
    target.mPhoneNumber = null;
    target.mBoundView = null;
    target.mAddPhoto = null;

    // Listeners are removed from the stored views so they no longer reference the activity through
    // HandClick.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131493463.setOnClickListener(null);
    view2131493463 = null;
    view2131493469.setOnClickListener(null);
    view2131493469 = null;
    view2131493465.setOnClickListener(null);
    view2131493465 = null;
  }
}
