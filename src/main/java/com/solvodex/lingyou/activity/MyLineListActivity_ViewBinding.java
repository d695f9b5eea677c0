/*
 * Connects the activity's four annotated view fields to views found under the given root and
 * routes clicks on the add-merchandise view to HandClick through a debouncing listener. unbind
 * clears those fields and removes that listener; calling it twice throws IllegalStateException.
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

public class MyLineListActivity_ViewBinding<T extends MyLineListActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the clickable view so unbind can remove its listener after the target's fields are
     * cleared.
     */
    private View view2131493031;

    @UiThread
    public MyLineListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_add_merchandise, "field 'mSearchView'", EditText.class);
        // One lookup serves both the field and the click method, so the error description names
        // both.
        view = Utils.findRequiredView(source, R.id.tv_add_merchandise, "field 'mAddMerchandise' and method 'HandClick'");
        target.mAddMerchandise = Utils.castView(view, R.id.tv_add_merchandise, "field 'mAddMerchandise'", TextView.class);
        view2131493031 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.HandClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_merchandise_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipyRefreshView = Utils.findRequiredViewAsType(source, R.id.add_merchandise, "field 'mSwipyRefreshView'", VerticalSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSearchView = null;
        target.mAddMerchandise = null;
        target.mRecyclerView = null;
        target.mSwipyRefreshView = null;

        view2131493031.setOnClickListener(null);
        view2131493031 = null;

        this.target = null;
    }
}
