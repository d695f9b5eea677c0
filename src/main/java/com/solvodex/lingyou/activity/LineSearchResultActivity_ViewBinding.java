/*
 * Connects the views of LineSearchResultActivity's layout to its fields and sends taps on the
 * keyword field, the back image and the search button to clickListener, which branches on the view
 * id. The constructor finds each required view under source and casts the typed ones. The three
 * clickable views are stored in private fields with debouncing listeners. mHeaderRight and
 * mTitleRoot are bound as plain View without a cast. unbind nulls the target's fields, detaches
 * the listeners and clears the target, so it may run only once.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

public class LineSearchResultActivity_ViewBinding<T extends LineSearchResultActivity> implements Unbinder {
  /**
   * Nulled at the end of unbind, and a null value is what makes a repeated unbind throw.
   */
  protected T target;

  private View view2131493320;

  private View view2131493048;

  private View view2131493321;

  @UiThread
  public LineSearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mTvTitle'", TextView.class);
    // The keyword view is both a field and a click source, so the one lookup serves both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.et_home_line_search, "field 'mEtKeyWord' and method 'clickListener'");
    target.mEtKeyWord = Utils.castView(view, R.id.et_home_line_search, "field 'mEtKeyWord'", TextView.class);
    view2131493320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.mSearchRoot = Utils.findRequiredViewAsType(source, R.id.ll_search_root, "field 'mSearchRoot'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.line_search_result_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshRoot = Utils.findRequiredViewAsType(source, R.id.line_search_list_root, "field 'mRefreshRoot'", VerticalSwipeRefreshLayout.class);
    target.mHeaderRight = Utils.findRequiredView(source, R.id.logint_goregiter_tv, "field 'mHeaderRight'");
    target.mTitleRoot = Utils.findRequiredView(source, R.id.common_title_root, "field 'mTitleRoot'");
    // The back image has a click binding only, so this private field is its sole reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.login_back_img, "method 'clickListener'");
    view2131493048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_line_search, "method 'clickListener'");
    view2131493321 = view;
    // Every listener forwards to the same clickListener, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEtKeyWord = null;
    target.mSearchRoot = null;
    target.mRecyclerView = null;
    target.mRefreshRoot = null;
    target.mHeaderRight = null;
    target.mTitleRoot = null;

    // The anonymous listeners capture target, so removing them releases the activity from these
    // views.
    view2131493320.setOnClickListener(null);
    view2131493320 = null;
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131493321.setOnClickListener(null);
    view2131493321 = null;

    this.target = null;
  }
}
