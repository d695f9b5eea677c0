/*
 * Connects LiveProductSelectActivity's annotated fields and click handler to views in the
 * activity's layout. The constructor looks up each required view by id, stores it in the target's
 * fields, and routes clicks on the submit, back and title-back views to headerClick through
 * debounced listeners. It keeps those three views so unbind can detach their listeners. unbind
 * then nulls every bound field and may be called only once.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;

public class LiveProductSelectActivity_ViewBinding<T extends LiveProductSelectActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * Each of these three fields holds a view that got a click listener, so unbind can remove that
   * listener.
   */
  private View view2131493365;

  private View view2131494943;

  private View view2131493344;

  @UiThread
  public LiveProductSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mHeaderUnderLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mHeaderUnderLine'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTvTitle'", TextView.class);
    View view;
    // The submit button is both the mTvSure field and a headerClick target, so it is looked up
    // once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_product_select_bottom_submit, "field 'mTvSure' and method 'headerClick'");
    target.mTvSure = Utils.castView(view, R.id.btn_product_select_bottom_submit, "field 'mTvSure'", Button.class);
    view2131493365 = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling headerClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClick(p0);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_live_product_data_list, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.live_product_data_list_root, "field 'mRefreshLayout'", HnSwipeRefreshLayout.class);
    target.mLoadView = Utils.findRequiredView(source, R.id.tv_product_live_recover, "field 'mLoadView'");
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search_product_by_keyword, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'headerClick'");
    view2131494943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'headerClick'");
    view2131493344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headerClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mHeaderUnderLine = null;
    target.mTvTitle = null;
    target.mTvSure = null;
    target.mRecyclerview = null;
    target.mRefreshLayout = null;
    target.mLoadView = null;
    target.mEtSearch = null;

    // Removing the listeners drops their references to the target, so the views no longer hold the
    // activity.
    view2131493365.setOnClickListener(null);
    view2131493365 = null;
    view2131494943.setOnClickListener(null);
    view2131494943 = null;
    view2131493344.setOnClickListener(null);
    view2131493344 = null;

    this.target = null;
  }
}
