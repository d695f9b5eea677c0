/*
 * Binds the distribution screen's views to fields of its activity and routes clicks on three of
 * them to the activity's HandClick, which chooses its action by view id. The constructor finds
 * each view by id in the source view and casts it to the field's declared type. It keeps the three
 * clickable views in fields so unbind can remove their listeners. unbind clears every field it
 * set, must be called at most once and throws IllegalStateException on a second call.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

public class DistributionActivity_ViewBinding<T extends DistributionActivity> implements Unbinder {
  protected T target;

  /**
   * Back image view, kept only so unbind can detach its click listener.
   */
  private View view2131493048;

  /**
   * Time-filter container, kept so unbind can detach its click listener.
   */
  private View view2131493228;

  /**
   * Order-state filter container, kept so unbind can detach its click listener.
   */
  private View view2131493230;

  @UiThread
  public DistributionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Finds the view, casts it to ImageView for the field, then attaches the listener, so a
    // missing or wrongly typed view fails here while the screen is being bound.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mBackImg' and method 'HandClick'");
    target.mBackImg = Utils.castView(view, R.id.login_back_img, "field 'mBackImg'", ImageView.class);
    view2131493048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mTitle'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mRightTv'", TextView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.login_back_tv, "field 'mBackTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_distribution_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipyRefreshView = Utils.findRequiredViewAsType(source, R.id.distribution_refresh, "field 'mSwipyRefreshView'", VerticalSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_distribution_filter_time, "field 'mFilterTimeContainer' and method 'HandClick'");
    target.mFilterTimeContainer = Utils.castView(view, R.id.rl_distribution_filter_time, "field 'mFilterTimeContainer'", RelativeLayout.class);
    view2131493228 = view;
    // All three listeners call the same HandClick with the clicked view, and HandClick switches on
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_distribution_filter_order_state, "field 'mOrderStateViewContainer' and method 'HandClick'");
    target.mOrderStateViewContainer = Utils.castView(view, R.id.rl_distribution_filter_order_state, "field 'mOrderStateViewContainer'", RelativeLayout.class);
    view2131493230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mFilterTime = Utils.findRequiredViewAsType(source, R.id.tv_distribution_filter_time, "field 'mFilterTime'", TextView.class);
    target.mOrderStateView = Utils.findRequiredViewAsType(source, R.id.tv_distribution_filter_order_state, "field 'mOrderStateView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackImg = null;
    target.mTitle = null;
    target.mRightTv = null;
    target.mBackTv = null;
    target.mRecyclerView = null;
    target.mSwipyRefreshView = null;
    target.mFilterTimeContainer = null;
    target.mOrderStateViewContainer = null;
    target.mFilterTime = null;
    target.mOrderStateView = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable after unbind.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131493228.setOnClickListener(null);
    view2131493228 = null;
    view2131493230.setOnClickListener(null);
    view2131493230 = null;

    this.target = null;
  }
}
