/*
 * Connects ChangePhoneOldPhoneActivity to the layout it shares with the new-phone screen. The
 * constructor looks up each annotated view by id into its field and routes clicks on the back,
 * send-code and confirm views to HandClick. unbind clears those fields and listeners, and a second
 * call on the same instance throws.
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

public class ChangePhoneOldPhoneActivity_ViewBinding<T extends ChangePhoneOldPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that their listeners can still be detached in unbind
   * after the target fields have been nulled.
   */
  private View viewLoginBackImg;

  private View viewSendVerificationCode;

  private View viewConfirm;

  @UiThread
  public ChangePhoneOldPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails, naming the quoted field and method, when the id is absent from the layout,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'HandClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    viewLoginBackImg = view;
    // The debouncing listener ignores a click that follows too soon after one already handled, so
    // a double tap does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    // These views need no click handling and get a typed lookup only.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mRightTv'", TextView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mBackTv'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_change_phone_number, "field 'mPhoneNumber'", TextView.class);
    target.mImportPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_change_phone_number, "field 'mImportPhoneNumber'", EditText.class);
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_change_phone_verification_code, "field 'mVerificationCode'", TextView.class);
    target.mImportVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_change_phone_verification_code, "field 'mImportVerificationCode'", EditText.class);
    // The same TextView becomes the field, the value of viewSendVerificationCode and the click
    // source.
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
    // Throws on a repeated call, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases the activity's references to its views.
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

    // Removing the listeners drops the anonymous classes' references to target, so any surviving
    // view does not keep the activity reachable.
    viewLoginBackImg.setOnClickListener(null);
    viewLoginBackImg = null;
    viewSendVerificationCode.setOnClickListener(null);
    viewSendVerificationCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    // Cleared last; the null check at the top of unbind depends on it.
    this.target = null;
  }
}
