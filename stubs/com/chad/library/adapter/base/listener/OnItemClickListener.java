// Replaces com.chad.library.adapter.base.listener.OnItemClickListener (BaseRecyclerViewAdapterHelper): a
// SimpleClickListener that hands taps on a row to SimpleOnItemClick.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SimpleOnItemClick(adapter, view, position);
    }

    /** Long presses and child views are not this listener's concern. */
    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);
}
