/*
 * Wires ProductSearchActivity to its layout. The constructor looks up six views inside source and
 * stores each in the matching activity field. It attaches debounced click listeners to the search
 * box and the cancel text, and both forward to target.HandClick. unbind reverses this: it clears
 * the fields, detaches the two listeners and drops target. The constructor runs on the UI thread
 * and must come before unbind, which may run only once.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;
import com.solvodex.lingyou.view.wheelview.DynamicFlowLayout;

public class ProductSearchActivity_ViewBinding<T extends ProductSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the search box and detach its click listener after the activity
   * field is cleared; the cancel view below is held the same way.
   */
  private View view2131493532;

  private View view2131493533;

  @UiThread
  public ProductSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The search field and the cancel text both route to the same HandClick, so the activity must
    // tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.et_product_serach, "field 'mSearchView' and method 'HandClick'");
    target.mSearchView = Utils.castView(view, R.id.et_product_serach, "field 'mSearchView'", EditText.class);
    view2131493532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_serach_cancel, "field 'mCancel' and method 'HandClick'");
    target.mCancel = Utils.castView(view, R.id.tv_shop_serach_cancel, "field 'mCancel'", TextView.class);
    view2131493533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HandClick(p0);
      }
    });
    target.mSwipyRefreshView = Utils.findRequiredViewAsType(source, R.id.hop_serach_swiperefreshlayout, "field 'mSwipyRefreshView'", VerticalSwipeRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mTagsContainer = Utils.findRequiredViewAsType(source, R.id.ll_tags_container, "field 'mTagsContainer'", LinearLayout.class);
    target.mDynamicFlowLayout = Utils.findRequiredViewAsType(source, R.id.dynamicflowlayout, "field 'mDynamicFlowLayout'", DynamicFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mCancel = null;
    target.mSwipyRefreshView = null;
    target.mRecyclerview = null;
    target.mTagsContainer = null;
    target.mDynamicFlowLayout = null;

    view2131493532.setOnClickListener(null);
    view2131493532 = null;
    view2131493533.setOnClickListener(null);
    view2131493533 = null;

    this.target = null;
  }
}
