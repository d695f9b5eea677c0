/*
 * Fills LiveFragment's refresh layout, live list, start button and loading view from an inflated
 * layout. Clicks on the start button go to LiveFragment.HandClick through a debouncing listener.
 * unbind nulls these four fields, removes the listener and throws if called a second time.
 */
package com.solvodex.lingyou.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;

public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the start button so unbind can clear its click listener.
   */
  private View view2131494249;

  @UiThread
  public LiveFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSwipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.live_swipyRefreshLayout, "field 'mSwipyRefreshLayout'", SwipyRefreshLayout.class);
    target.mLiveList = Utils.findRequiredViewAsType(source, R.id.live_fragment_list, "field 'mLiveList'", RecyclerView.class);
    // This one lookup fills the mLiveStart field and also serves as the click target for
    // HandClick.
    view = Utils.findRequiredView(source, R.id.iv_live_main_start, "field 'mLiveStart' and method 'HandClick'");
    target.mLiveStart = Utils.castView(view, R.id.iv_live_main_start, "field 'mLiveStart'", ImageView.class);
    view2131494249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mLoadView = Utils.findRequiredView(source, R.id.loadding_view, "field 'mLoadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipyRefreshLayout = null;
    target.mLiveList = null;
    target.mLiveStart = null;
    target.mLoadView = null;

    view2131494249.setOnClickListener(null);
    view2131494249 = null;

    this.target = null;
  }
}
