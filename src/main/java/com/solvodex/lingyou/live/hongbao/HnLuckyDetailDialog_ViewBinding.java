/*
 * Wires HnLuckyDetailDialog's view fields and its close-button click to views found in the
 * inflated layout, and undoes that wiring in unbind. The constructor runs from ButterKnife.bind in
 * the dialog's onCreateDialog, and unbind runs from its onDestroyView.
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

public class HnLuckyDetailDialog_ViewBinding<T extends HnLuckyDetailDialog> implements Unbinder {
  protected T target;

  /**
   * The close button is kept here so that unbind can detach its click listener.
   */
  private View view2131494594;

  @UiThread
  public HnLuckyDetailDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvSuccOrFailed = Utils.findRequiredViewAsType(source, R.id.tv_succ_or_failed, "field 'mTvSuccOrFailed'", TextView.class);
    // Required lookups throw when the id is absent from the layout, so the layout must keep every
    // id bound here.
    view = Utils.findRequiredView(source, R.id.success_close, "field 'mSuccessClose' and method 'onClick'");
    target.mSuccessClose = Utils.castView(view, R.id.success_close, "field 'mSuccessClose'", ImageView.class);
    view2131494594 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself on the main thread, then forwards the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSuccessCoin = Utils.findRequiredViewAsType(source, R.id.success_coin, "field 'mSuccessCoin'", TextView.class);
    target.mSuccessContainer = Utils.findRequiredViewAsType(source, R.id.success_container, "field 'mSuccessContainer'", LinearLayout.class);
    target.mFailed = Utils.findRequiredViewAsType(source, R.id.failed, "field 'mFailed'", TextView.class);
    target.mSuccessListview = Utils.findRequiredViewAsType(source, R.id.success_listview, "field 'mSuccessListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, which is why the dialog nulls its unbinder after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSuccOrFailed = null;
    target.mSuccessClose = null;
    target.mSuccessCoin = null;
    target.mSuccessContainer = null;
    target.mFailed = null;
    target.mSuccessListview = null;

    view2131494594.setOnClickListener(null);
    view2131494594 = null;

    this.target = null;
  }
}
