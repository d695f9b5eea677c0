/*
 * Binds six views of an inflated layout into the fields of an HnLuckySuccessDialog and routes
 * clicks on the close view to the dialog's onClick. The constructor resolves each required id,
 * casts the view to the field's type and stores it on the target. Only the close view gets a
 * listener, so it is the only view this class keeps for itself. unbind clears the fields, detaches
 * the listener and nulls the target, and a second call throws.
 */
package com.solvodex.lingyou.live.hongbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class HnLuckySuccessDialog_ViewBinding<T extends HnLuckySuccessDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View successCloseView;

  @UiThread
  public HnLuckySuccessDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvSuccOrFailed = Utils.findRequiredViewAsType(source, R.id.tv_succ_or_failed, "field 'mTvSuccOrFailed'", TextView.class);
    // Fetched as a plain View first because the same view both fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.success_close, "field 'mSuccessClose' and method 'onClick'");
    target.mSuccessClose = Utils.castView(view, R.id.success_close, "field 'mSuccessClose'", ImageView.class);
    successCloseView = view;
    // The debouncing listener ignores a repeat click that lands before the previous click was
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup throws if its id is absent from source, naming the field in the message.
    target.mSuccessCoin = Utils.findRequiredViewAsType(source, R.id.success_coin, "field 'mSuccessCoin'", TextView.class);
    target.mSuccessContainer = Utils.findRequiredViewAsType(source, R.id.success_container, "field 'mSuccessContainer'", LinearLayout.class);
    target.mFailed = Utils.findRequiredViewAsType(source, R.id.failed, "field 'mFailed'", TextView.class);
    target.mSuccessListview = Utils.findRequiredViewAsType(source, R.id.success_listview, "field 'mSuccessListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast when bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSuccOrFailed = null;
    target.mSuccessClose = null;
    target.mSuccessCoin = null;
    target.mSuccessContainer = null;
    target.mFailed = null;
    target.mSuccessListview = null;

    // Removing the listener drops the handler's reference to the target.
    successCloseView.setOnClickListener(null);
    successCloseView = null;

    this.target = null;
  }
}
