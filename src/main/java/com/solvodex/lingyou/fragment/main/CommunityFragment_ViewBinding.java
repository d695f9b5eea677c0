/*
 * Fills CommunityFragment's annotated view fields from an inflated layout and sends clicks on the
 * record button to HandClick. The constructor looks up each view by id and throws if a view is
 * missing or of the wrong type. unbind then nulls those fields, detaches the click listener and
 * refuses a second call.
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
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

public class CommunityFragment_ViewBinding<T extends CommunityFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the record button so unbind can remove the listener it was given.
   */
  private View view2131493990;

  @UiThread
  public CommunityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_fragment_community_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecycleHeadView = Utils.findRequiredViewAsType(source, R.id.home_fragment_community_head, "field 'mRecycleHeadView'", RecyclerView.class);
    target.mSwipyRefreshView = Utils.findRequiredViewAsType(source, R.id.home_fragment_community, "field 'mSwipyRefreshView'", VerticalSwipeRefreshLayout.class);
    target.mLoadView = Utils.findRequiredView(source, R.id.loadding_view, "field 'mLoadView'");
    // This one lookup fills the mRecordVideo field and also serves as the click target for
    // HandClick.
    view = Utils.findRequiredView(source, R.id.iv_fragment_community_record_video, "field 'mRecordVideo' and method 'HandClick'");
    target.mRecordVideo = Utils.castView(view, R.id.iv_fragment_community_record_video, "field 'mRecordVideo'", ImageView.class);
    view2131493990 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before passing
    // one to HandClick.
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
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRecycleHeadView = null;
    target.mSwipyRefreshView = null;
    target.mLoadView = null;
    target.mRecordVideo = null;

    view2131493990.setOnClickListener(null);
    view2131493990 = null;

    this.target = null;
  }
}
