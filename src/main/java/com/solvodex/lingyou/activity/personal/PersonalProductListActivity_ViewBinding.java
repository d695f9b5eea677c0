/*
 * Connects PersonalProductListActivity's annotated view fields to views found under the given
 * root, and routes back-button clicks to onViewClicked. The constructor performs every lookup; a
 * missing id makes the required-view lookup throw instead of leaving a field null. unbind reverses
 * the setup by nulling the fields and removing the click listener, and it may run only once.
 */
package com.solvodex.lingyou.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;

public class PersonalProductListActivity_ViewBinding<T extends PersonalProductListActivity> implements Unbinder {


    protected T target;
    /**
     * Kept so that unbind can detach the click listener later.
     */
    private View llLeftBtnBackView;

    @UiThread
    public PersonalProductListActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTvTitle'", TextView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_personal_product_list_search, "field 'mEtSearch'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_product_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRfreshRoot = Utils.findRequiredViewAsType(source, R.id.personal_product_list_wap, "field 'mRfreshRoot'", SwipeRefreshLayout.class);
        // The search container is bound as a plain View, with no type cast.
        target.mSearchRoot = Utils.findRequiredView(source, R.id.et_personal_product_list_search_root, "field 'mSearchRoot'");
        View view;
        view = Utils.findRequiredView(source, R.id.ll_left_btn_back, "method 'onViewClicked'");
        llLeftBtnBackView = view;
        // Clicks are debounced before they reach the activity's onViewClicked.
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
        // A second unbind throws, because target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTvTitle = null;
        target.mEtSearch = null;
        target.mRecyclerView = null;
        target.mRfreshRoot = null;
        target.mSearchRoot = null;

        // Clearing the listener drops the view's reference to the activity.
        llLeftBtnBackView.setOnClickListener(null);
        llLeftBtnBackView = null;

        this.target = null;
    }

}
