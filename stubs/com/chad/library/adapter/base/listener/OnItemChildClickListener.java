// Replaces com.chad.library.adapter.base.listener.OnItemChildClickListener (BaseRecyclerViewAdapterHelper):
// a SimpleClickListener that hands taps on a row's child views (addOnClickListener) to SimpleOnItemChildClick.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SimpleOnItemChildClick(adapter, view, position);
    }

    /** Taps on the row itself and long presses are not this listener's concern. */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
