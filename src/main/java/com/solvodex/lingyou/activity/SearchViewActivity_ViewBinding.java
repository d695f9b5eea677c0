/*
 * Binds the three annotated fields of SearchViewActivity to views found in source. Clicks on the
 * cancel text go through a debounced listener to target.HandClick. unbind nulls those fields,
 * removes that listener and clears target, so it must follow the constructor and may run only
 * once.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class SearchViewActivity_ViewBinding<T extends SearchViewActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the cancel view only so unbind can remove its listener after the field on the target has
   * been cleared.
   */
  private View view2131493587;

  @UiThread
  public SearchViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_search_view_cancel, "field 'mSearchViewCancel' and method 'HandClick'");
    target.mSearchViewCancel = Utils.castView(view, R.id.tv_search_view_cancel, "field 'mSearchViewCancel'", TextView.class);
    view2131493587 = view;
    // The debounced listener reduces a burst of rapid taps to a single HandClick call, so cancel
    // cannot be handled twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mSearchViewKey = Utils.findRequiredViewAsType(source, R.id.et_search_view_key, "field 'mSearchViewKey'", EditText.class);
    target.mSerachViewContent = Utils.findRequiredViewAsType(source, R.id.fl_serach_view_content, "field 'mSerachViewContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, because the first call set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchViewCancel = null;
    target.mSearchViewKey = null;
    target.mSerachViewContent = null;

    view2131493587.setOnClickListener(null);
    view2131493587 = null;

    this.target = null;
  }
}
