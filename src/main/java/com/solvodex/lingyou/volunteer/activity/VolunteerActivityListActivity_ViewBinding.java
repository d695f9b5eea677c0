/*
 * Connects VolunteerActivityListActivity's annotated view fields to the views under the given
 * root, and routes clicks on three views to its onViewClicked method. The constructor fills the
 * fields and installs the listeners. unbind reverses both and may be called only once.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;

public class VolunteerActivityListActivity_ViewBinding<T extends VolunteerActivityListActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * target's fields have been cleared.
   */
  private View view2131493942;

  private View view2131493939;

  private View view2131493943;

  @UiThread
  public VolunteerActivityListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent from the
    // layout or the view has a different type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_volunteer_activity_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingRoot = Utils.findRequiredViewAsType(source, R.id.ll_loading_root, "field 'mLoadingRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_activity_list_search_root, "field 'mRightSearch' and method 'onViewClicked'");
    target.mRightSearch = view;
    view2131493942 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvRightShare = Utils.findRequiredViewAsType(source, R.id.iv_common_right, "field 'mIvRightShare'", ImageView.class);
    target.mSwipRefreshView = Utils.findRequiredViewAsType(source, R.id.sr_activity_list_swipyRefreshLayout, "field 'mSwipRefreshView'", SwipyRefreshLayout.class);
    target.mLoadingRootBg = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent_bg, "field 'mLoadingRootBg'", LinearLayout.class);
    target.mLoadText = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mLoadText'", TextView.class);
    target.mBottomLine = Utils.findRequiredView(source, R.id.common_share_bottom_line, "field 'mBottomLine'");
    // The back and right areas are not stored in target fields; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.ll_common_left_root, "method 'onViewClicked'");
    view2131493939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_common_right_root, "method 'onViewClicked'");
    view2131493943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails immediately rather than working on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mLoadingRoot = null;
    target.mRightSearch = null;
    target.mIvRightShare = null;
    target.mSwipRefreshView = null;
    target.mLoadingRootBg = null;
    target.mLoadText = null;
    target.mBottomLine = null;

    // Listeners are detached so these views no longer reference the activity through them.
    view2131493942.setOnClickListener(null);
    view2131493942 = null;
    view2131493939.setOnClickListener(null);
    view2131493939 = null;
    view2131493943.setOnClickListener(null);
    view2131493943 = null;

    this.target = null;
  }
}
