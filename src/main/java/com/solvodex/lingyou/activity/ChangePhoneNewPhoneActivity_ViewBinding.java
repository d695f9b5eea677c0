/*
 * Connects ChangePhoneNewPhoneActivity to its layout. The constructor looks up each annotated view
 * by id and stores it in the matching field. It also attaches click listeners that forward the
 * back, send-code and confirm views to HandClick. unbind reverses this by clearing the fields and
 * listeners, and it can succeed only once per instance.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class ChangePhoneNewPhoneActivity_ViewBinding<T extends ChangePhoneNewPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners even after
   * the target fields have been cleared.
   */
  private View viewLoginBackImg;

  private View viewSendVerificationCode;

  private View viewConfirm;

  @UiThread
  public ChangePhoneNewPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookup fails, naming the quoted field and method, when the id is missing from
    // the layout, rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'HandClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    viewLoginBackImg = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled,
    // so rapid taps do not run HandClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    // Views that are only read or relabelled get a typed lookup with no listener attached.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mRightTv'", TextView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mBackTv'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_change_phone_number, "field 'mPhoneNumber'", TextView.class);
    target.mImportPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_change_phone_number, "field 'mImportPhoneNumber'", EditText.class);
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_change_phone_verification_code, "field 'mVerificationCode'", TextView.class);
    target.mImportVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_change_phone_verification_code, "field 'mImportVerificationCode'", EditText.class);
    // One view object serves as the field, as viewSendVerificationCode and as the listener host,
    // so all three refer to the same TextView.
    view = Utils.findRequiredView(source, R.id.tv_change_phone_send_verification_code, "field 'mSendVerificationCode' and method 'HandClick'");
    target.mSendVerificationCode = Utils.castView(view, R.id.tv_change_phone_send_verification_code, "field 'mSendVerificationCode'", TextView.class);
    viewSendVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_phone_confirm, "field 'mConfirm' and method 'HandClick'");
    target.mConfirm = Utils.castView(view, R.id.tv_change_phone_confirm, "field 'mConfirm'", TextView.class);
    viewConfirm = view;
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
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.mLoginBackImg = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mBackTv = null;
    target.mPhoneNumber = null;
    target.mImportPhoneNumber = null;
    target.mVerificationCode = null;
    target.mImportVerificationCode = null;
    target.mSendVerificationCode = null;
    target.mConfirm = null;

    // Detaching the listeners removes the anonymous classes' hold on target, so views that outlive
    // the binding do not keep the activity reachable.
    viewLoginBackImg.setOnClickListener(null);
    viewLoginBackImg = null;
    viewSendVerificationCode.setOnClickListener(null);
    viewSendVerificationCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    // Cleared last; the check at the top of unbind relies on this value.
    this.target = null;
  }
}
