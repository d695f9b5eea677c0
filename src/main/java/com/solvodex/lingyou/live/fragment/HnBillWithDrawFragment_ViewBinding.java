/*
 * Looks up HnBillWithDrawFragment's list, swipe layout and empty-text views by resource id when
 * bound, and sets those fields back to null on unbind. The fragment's null check on mNoData relies
 * on that reset to ignore replies that arrive after its view is gone.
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

/**
 * 提现记录
 */
public class HnBillWithDrawFragment_ViewBinding<T extends HnBillWithDrawFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HnBillWithDrawFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes this throw, and the error message names
        // the field.
        target.mLvBillRec = Utils.findRequiredViewAsType(source, R.id.lv_bill, "field 'mLvBillRec'", ListView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_bill, "field 'mSwipeRefresh'", HnSwipeRefreshLayout.class);
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the target reference was already cleared by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLvBillRec = null;
        target.mSwipeRefresh = null;
        target.mNoData = null;

        this.target = null;
    }
}
