/*
 * Binds the five view fields of GetCashSuccessActivity and routes clicks from the back image and
 * the confirm button to its onClick through debounced listeners, then reverses all of this in
 * unbind. The confirm button has no field on the activity, so view2131493299 holds the only
 * reference to it, kept so that unbind can remove its listener. A second unbind throws because the
 * first one clears target at the end.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class GetCashSuccessActivity_ViewBinding<T extends GetCashSuccessActivity> implements Unbinder {
  protected T target;

  private View view2131493048;

  private View view2131493299;

  @UiThread
  public GetCashSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.login_back_img, "field 'mIvBack'", ImageView.class);
    view2131493048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back text view is bound only as a field and gets no click listener here.
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mTvBack'", TextView.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mIvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mIvRight'", TextView.class);
    target.tvCashNumber = Utils.findRequiredViewAsType(source, R.id.tv_cash_mumber, "field 'tvCashNumber'", TextView.class);
    // The lookup is for the method alone, but a missing btn_confirm still stops binding even
    // though the activity never stores the view.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view2131493299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvBack = null;
    target.mTvBack = null;
    target.mIvTitle = null;
    target.mIvRight = null;
    target.tvCashNumber = null;

    // Both listeners are removed before the references are dropped, since each one captures the
    // target.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131493299.setOnClickListener(null);
    view2131493299 = null;

    this.target = null;
  }
}
