/*
 * Connects FindTalentHeaderSortActivity to its layout. The constructor looks up the sort
 * RecyclerView into mSortList and gives the close icon and the dark area debounced listeners that
 * both call handClick. unbind clears the field, removes both listeners, and drops the target.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class FindTalentHeaderSortActivity_ViewBinding<T extends FindTalentHeaderSortActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the close icon's listener.
   */
  private View view2131493289;

  /**
   * Kept so unbind can detach the dark area's listener.
   */
  private View view2131493288;

  @UiThread
  public FindTalentHeaderSortActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, with a message naming mSortList, if the layout lacks this view or it is not a
    // RecyclerView.
    target.mSortList = Utils.findRequiredViewAsType(source, R.id.rl_find_talent_sort_list, "field 'mSortList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_find_talent_close, "method 'handClick'");
    view2131493289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_talent_sort_black_zone, "method 'handClick'");
    view2131493288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSortList = null;

    view2131493289.setOnClickListener(null);
    view2131493289 = null;
    view2131493288.setOnClickListener(null);
    view2131493288 = null;

    this.target = null;
  }
}
