/*
 * Connects ProductListActivity's annotated view fields to views found under the given root, and
 * sends back-button clicks to onViewClicked. The refresh field is looked up as the custom vertical
 * swipe layout, and a missing id makes the required-view lookup throw. unbind nulls every bound
 * field, detaches the click listener and clears the target, so a second call throws.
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

public class ProductListActivity_ViewBinding<T extends ProductListActivity> implements Unbinder {


    protected T target;
    /**
     * Kept so that unbind can remove the click listener.
     */
    private View llLeftBtnBackView;

    @UiThread
    public ProductListActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTvTitle'", TextView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_personal_product_list_search, "field 'mEtSearch'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_product_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRfreshRoot = Utils.findRequiredViewAsType(source, R.id.personal_product_list_wap, "field 'mRfreshRoot'", VerticalSwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'onViewClicked'");
        llLeftBtnBackView = view;
        // Clicks are debounced and then forwarded to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTvTitle = null;
        target.mEtSearch = null;
        target.mRecyclerView = null;
        target.mRfreshRoot = null;

        // Removing the listener stops the view from holding a reference to the activity.
        llLeftBtnBackView.setOnClickListener(null);
        llLeftBtnBackView = null;

        this.target = null;
    }

}
