/*
 * Sets the activity's annotated fields to views found by id in source, and routes the two back
 * views to the activity's onClick through debouncing listeners. The constructor does every lookup
 * at once. unbind undoes this by nulling each field and detaching both listeners, and it can run
 * only once.
 */
package com.solvodex.lingyou.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;

public class HnMyFansActivity_ViewBinding<T extends HnMyFansActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back image view so unbind can remove its click listener.
   */
  private View view2131493048;

  /**
   * Holds the back text view for the same reason.
   */
  private View view2131494322;

  @UiThread
  public HnMyFansActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_empty_des = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tv_empty_des'", TextView.class);
    target.mLoadLr = Utils.findRequiredViewAsType(source, R.id.load_lr, "field 'mLoadLr'", LinearLayout.class);
    target.mErrorLr = Utils.findRequiredViewAsType(source, R.id.error_lr, "field 'mErrorLr'", LinearLayout.class);
    target.mNodataLr = Utils.findRequiredViewAsType(source, R.id.nodata_lr, "field 'mNodataLr'", LinearLayout.class);
    // Each back view is found first as a plain View, because that same object receives the click
    // listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.login_back_img, "field 'mLoginBackImg' and method 'onClick'");
    target.mLoginBackImg = Utils.castView(view, R.id.login_back_img, "field 'mLoginBackImg'", ImageView.class);
    view2131493048 = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back_tv, "field 'mLoginBackTv' and method 'onClick'");
    target.mLoginBackTv = Utils.castView(view, R.id.login_back_tv, "field 'mLoginBackTv'", TextView.class);
    view2131494322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoginTitleTv = Utils.findRequiredViewAsType(source, R.id.login_title_tv, "field 'mLoginTitleTv'", TextView.class);
    target.mLogintGoregiterTv = Utils.findRequiredViewAsType(source, R.id.logint_goregiter_tv, "field 'mLogintGoregiterTv'", TextView.class);
    target.mLoginTopRela = Utils.findRequiredViewAsType(source, R.id.login_top_rela, "field 'mLoginTopRela'", RelativeLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xRefreshView'", HnSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity's state methods meet null fields, which they catch as
    // NullPointerException.
    target.tv_empty_des = null;
    target.mLoadLr = null;
    target.mErrorLr = null;
    target.mNodataLr = null;
    target.mLoginBackImg = null;
    target.mLoginBackTv = null;
    target.mLoginTitleTv = null;
    target.mLogintGoregiterTv = null;
    target.mLoginTopRela = null;
    target.mRecyclerview = null;
    target.xRefreshView = null;

    // Detaching the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131494322.setOnClickListener(null);
    view2131494322 = null;

    // Cleared last, because it is the marker the check at the top of unbind tests.
    this.target = null;
  }
}
