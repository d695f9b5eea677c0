/*
 * Binds the views of an inflated layout into the fields of an HnLuckyFailedDialog and wires its
 * close and show-detail views to the dialog's onClick, then undoes all of it in unbind. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. For the two clickable views it also keeps its own reference so unbind can detach their
 * listeners. unbind may run only once, because it clears target and a second call throws.
 */
package com.solvodex.lingyou.live.hongbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class HnLuckyFailedDialog_ViewBinding<T extends HnLuckyFailedDialog> implements Unbinder {
  protected T target;

  private View failedCloseView;

  private View failedShowdetailView;

  @UiThread
  public HnLuckyFailedDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.failed_close, "field 'mFailedClose' and method 'onClick'");
    target.mFailedClose = Utils.castView(view, R.id.failed_close, "field 'mFailedClose'", ImageView.class);
    // Kept so unbind can remove this listener without going through the target.
    failedCloseView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so onClick does not fire twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFailedHeader = Utils.findRequiredViewAsType(source, R.id.failed_header, "field 'mFailedHeader'", ImageView.class);
    target.mFailedNick = Utils.findRequiredViewAsType(source, R.id.failed_nick, "field 'mFailedNick'", TextView.class);
    target.mFailedRoot = Utils.findRequiredViewAsType(source, R.id.failed_root, "field 'mFailedRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.failed_showdetail, "field 'mFailedShowdetail' and method 'onClick'");
    target.mFailedShowdetail = Utils.castView(view, R.id.failed_showdetail, "field 'mFailedShowdetail'", TextView.class);
    failedShowdetailView = view;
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
    // Guards against a second unbind once target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFailedClose = null;
    target.mFailedHeader = null;
    target.mFailedNick = null;
    target.mFailedRoot = null;
    target.mFailedShowdetail = null;

    // Detaching the listeners stops these views from holding the target through the anonymous
    // handlers.
    failedCloseView.setOnClickListener(null);
    failedCloseView = null;
    failedShowdetailView.setOnClickListener(null);
    failedShowdetailView = null;

    this.target = null;
  }
}
