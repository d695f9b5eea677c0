/*
 * Connects MyActivityListActivity's annotated fields and its click handler to the views inside a
 * given source view. The constructor looks up each required view by ID, assigns it to the target's
 * field, and gives five of them debounced click listeners that all forward to handHeaderClick.
 * Views with listeners are kept in private fields so unbind can detach those listeners and clear
 * every reference, after which this binding cannot be used again.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;

public class MyActivityListActivity_ViewBinding<T extends MyActivityListActivity> implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, which uses that null to detect a second
   * call.
   */
  protected T target;

  /**
   * Each of these five fields keeps a clicked view only so unbind can remove its listener.
   */
  private View view2131494958;

  private View view2131493939;

  private View view2131493940;

  private View view2131494959;

  private View view2131494960;

  @UiThread
  public MyActivityListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is not found under source, naming the field in its
    // message, so a layout without this view fails at bind time instead of later with a null
    // field.
    target.mRightShare = Utils.findRequiredView(source, R.id.iv_common_right, "field 'mRightShare'");
    // Also casts the found view to the given class, failing if the layout holds a different view
    // type under that ID.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTvTitle'", TextView.class);
    // The time group is both a field and a click source, so one lookup fills mTimeSelect and is
    // also stored for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_activity_list_time_group, "field 'mTimeSelect' and method 'handHeaderClick'");
    target.mTimeSelect = view;
    view2131494958 = view;
    // The debouncing listener ignores a second click that arrives before the main thread runs its
    // next posted task, so a quick double tap does not call handHeaderClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handHeaderClick(p0);
      }
    });
    target.mLoadingView = Utils.findRequiredView(source, R.id.ll_loading_root, "field 'mLoadingView'");
    target.mLoadingRootBg = Utils.findRequiredView(source, R.id.ll_loading_parent_bg, "field 'mLoadingRootBg'");
    target.mLoadText = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mLoadText'", TextView.class);
    target.mBottomLine = Utils.findRequiredView(source, R.id.common_share_bottom_line, "field 'mBottomLine'");
    target.SwipyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_activity_list_swipyRefreshLayout, "field 'SwipyRefreshLayout'", SwipyRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_volunteer_activity_list, "field 'mRecyclerView'", RecyclerView.class);
    // The remaining four views are looked up only for their clicks and are not stored in fields of
    // the target.
    view = Utils.findRequiredView(source, R.id.ll_common_left_root, "method 'handHeaderClick'");
    view2131493939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handHeaderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_common_title_root, "method 'handHeaderClick'");
    view2131493940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handHeaderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_list_recent_month, "method 'handHeaderClick'");
    view2131494959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handHeaderClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_list_recent_half_year, "method 'handHeaderClick'");
    view2131494960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handHeaderClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's view fields are null, so any later access to them fails.
    target.mRightShare = null;
    target.mTvTitle = null;
    target.mTimeSelect = null;
    target.mLoadingView = null;
    target.mLoadingRootBg = null;
    target.mLoadText = null;
    target.mBottomLine = null;
    target.SwipyRefreshLayout = null;
    target.mRecyclerView = null;

    // Detaching listeners stops these views from holding listeners that capture the target.
    view2131494958.setOnClickListener(null);
    view2131494958 = null;
    view2131493939.setOnClickListener(null);
    view2131493939 = null;
    view2131493940.setOnClickListener(null);
    view2131493940 = null;
    view2131494959.setOnClickListener(null);
    view2131494959 = null;
    view2131494960.setOnClickListener(null);
    view2131494960 = null;

    this.target = null;
  }
}
