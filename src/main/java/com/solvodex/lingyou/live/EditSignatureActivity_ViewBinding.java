/*
 * Binds EditSignatureActivity's fields to layout views by id and forwards clicks on the back image
 * and the save text view to its onClick. Those two clickable views are also held here, so unbind
 * can clear their listeners after nulling the target's fields. A second unbind throws.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class EditSignatureActivity_ViewBinding<T extends EditSignatureActivity> implements Unbinder {
  protected T target;

  private View loginBackImgView;

  /**
   * This header view is both a bound field and a click source, so it is kept here for listener
   * removal in unbind.
   */
  private View logintGoregiterTvView;

  @UiThread
  public EditSignatureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    loginBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    // Binding throws if this id is missing from the layout, and the message names both the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv' and method 'onClick'");
    target.mLogintGoregiterTv = Utils.castView(view, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    logintGoregiterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
    // The text box has no click handling, so only the target's field is set.
    target.mSignatureEt = Utils.findRequiredViewAsType(source, R.id.signature_et, "field 'mSignatureEt'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // This guard rejects a repeated unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mSignatureEt = null;

    loginBackImgView.setOnClickListener(null);
    loginBackImgView = null;
    logintGoregiterTvView.setOnClickListener(null);
    logintGoregiterTvView = null;

    this.target = null;
  }
}
