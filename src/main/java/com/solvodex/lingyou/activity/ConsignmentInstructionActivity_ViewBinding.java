/*
 * Generated ButterKnife binder for the consignment instructions screen: the constructor looks up
 * each required view in the source view, casts it into the activity's fields and attaches
 * debounced click listeners that forward to HandClick, while unbind later nulls those fields and
 * detaches the listeners. Construction must come before unbind, and unbind works once only; a
 * second call throws because target is already null.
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

public class ConsignmentInstructionActivity_ViewBinding<T extends ConsignmentInstructionActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View loginBackImgView;

  private View affirmView;

  @UiThread
  public ConsignmentInstructionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a layout change that drops this view breaks binding at once.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'HandClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    loginBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mRightTv'", TextView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mBackTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_onsignmentc_instruction_affirm, "field 'mAffirmView' and method 'HandClick'");
    target.mAffirmView = Utils.castView(view, R.id.tv_onsignmentc_instruction_affirm, "field 'mAffirmView'", TextView.class);
    affirmView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginBackImg = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mBackTv = null;
    target.mAffirmView = null;

    loginBackImgView.setOnClickListener(null);
    loginBackImgView = null;
    affirmView.setOnClickListener(null);
    affirmView = null;

    this.target = null;
  }
}
