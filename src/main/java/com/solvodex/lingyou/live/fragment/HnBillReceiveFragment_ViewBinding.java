/*
 * Binds the list, the swipe-refresh layout and the empty-state text of HnBillReceiveFragment into
 * its fields, and nulls them on unbind. Each lookup is required, so a layout that lacks one of
 * these ids, or gives it another view type, fails at bind time.
 */
package com.solvodex.lingyou.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;

public class HnBillReceiveFragment_ViewBinding<T extends HnBillReceiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HnBillReceiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLvBillRec = Utils.findRequiredViewAsType(source, R.id.lv_bill, "field 'mLvBillRec'", ListView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_bill, "field 'mSwipeRefresh'", HnSwipeRefreshLayout.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these fields are nulled, the fragment's null checks on mSwipeRefresh and mNoData
    // handle network responses that arrive late.
    target.mLvBillRec = null;
    target.mSwipeRefresh = null;
    target.mNoData = null;

    this.target = null;
  }
}
