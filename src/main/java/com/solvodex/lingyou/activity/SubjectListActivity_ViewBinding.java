/*
 * Binds SubjectListActivity's title, search box, search root, list and refresh layout by id, and
 * routes clicks on the back button to onViewClicked; unbind reverses this once. Each lookup is
 * required, so a missing id throws IllegalStateException naming the field.
 */
package com.solvodex.lingyou.activity;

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

public class SubjectListActivity_ViewBinding<T extends SubjectListActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the back button only so that unbind can detach its listener; the activity has no field
     * for this view.
     */
    private View view2131494943;

    @UiThread
    public SubjectListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTvTitle'", TextView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_personal_product_list_search, "field 'mEtSearch'", EditText.class);
        // This view is bound as a plain View without a cast, matching the untyped field.
        target.mSearchRoot = Utils.findRequiredView(source, R.id.et_personal_product_list_search_root, "field 'mSearchRoot'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_product_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRfreshRoot = Utils.findRequiredViewAsType(source, R.id.personal_product_list_wap, "field 'mRfreshRoot'", VerticalSwipeRefreshLayout.class);
        view2131494943 = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'onViewClicked'");
        view2131494943.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind fails here because target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mEtSearch = null;
        target.mSearchRoot = null;
        target.mRecyclerView = null;
        target.mRfreshRoot = null;

        // Clearing the listener stops a late click from calling onViewClicked on an unbound
        // activity.
        view2131494943.setOnClickListener(null);
        view2131494943 = null;

        this.target = null;
    }
}
