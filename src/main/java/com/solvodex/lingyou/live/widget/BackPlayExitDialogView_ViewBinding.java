/*
 * Binding class that connects BackPlayExitDialogView's annotated fields to views from the inflated
 * layout and sends both button clicks to its onClick. The constructor looks up each view by id and
 * keeps the two button views so that unbind can detach their listeners. unbind clears every bound
 * field and may run only once per binding.
 */
package com.solvodex.lingyou.live.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class BackPlayExitDialogView_ViewBinding<T extends BackPlayExitDialogView> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind uses a null value here to spot a second
   * call.
   */
  protected T target;

  private View cancelView;

  private View okView;

  @UiThread
  public BackPlayExitDialogView_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequired lookup throws if the id is missing from the layout, so the layout must
    // contain all six views; the description string goes into that error message.
    target.mPxDialogTitle = Utils.findRequiredViewAsType(source, R.id.px_dialog_title, "field 'mPxDialogTitle'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    View view;
    // One lookup serves both the field and the click hook, which is why the description names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.px_dialog_cancel, "field 'mPxDialogCancel' and method 'onClick'");
    target.mPxDialogCancel = Utils.castView(view, R.id.px_dialog_cancel, "field 'mPxDialogCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before handing the view to the
    // fragment's onClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPxDialogBtnDivider = Utils.findRequiredView(source, R.id.px_dialog_btn_divider, "field 'mPxDialogBtnDivider'");
    view = Utils.findRequiredView(source, R.id.px_dialog_ok, "field 'mPxDialogOk' and method 'onClick'");
    target.mPxDialogOk = Utils.castView(view, R.id.px_dialog_ok, "field 'mPxDialogOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDialogBtnContainer = Utils.findRequiredViewAsType(source, R.id.dialog_btn_container, "field 'mDialogBtnContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPxDialogTitle = null;
    target.mDivider = null;
    target.mPxDialogCancel = null;
    target.mPxDialogBtnDivider = null;
    target.mPxDialogOk = null;
    target.mDialogBtnContainer = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the button views no
    // longer keep the fragment reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
