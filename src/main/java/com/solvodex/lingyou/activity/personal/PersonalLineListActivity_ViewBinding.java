/*
 * Binds PersonalLineListActivity's title, search box, list and refresh layout from source into its
 * fields, and routes clicks on the back button to onViewClicked through a debouncing listener.
 * unbind reverses this once: it nulls the four fields, removes the listener and clears target, so
 * a second call throws.
 */
package com.solvodex.lingyou.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;

public class PersonalLineListActivity_ViewBinding<T extends PersonalLineListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View view2131494943;

  @UiThread
  public PersonalLineListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTvTitle'", TextView.class);
    // Each lookup fails with the quoted field name if source lacks the id or holds a view of
    // another class.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_personal_product_list_search, "field 'mEtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_product_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRfreshRoot = Utils.findRequiredViewAsType(source, R.id.personal_product_list_wap, "field 'mRfreshRoot'", VerticalSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'onViewClicked'");
    view2131494943 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEtSearch = null;
    target.mRecyclerView = null;
    target.mRfreshRoot = null;

    // Detaching the listener drops the view's reference to the activity, which the anonymous
    // listener holds.
    view2131494943.setOnClickListener(null);
    view2131494943 = null;

    this.target = null;
  }
}
