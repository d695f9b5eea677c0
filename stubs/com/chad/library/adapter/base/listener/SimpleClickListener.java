// Replaces com.chad.library.adapter.base.listener.SimpleClickListener (BaseRecyclerViewAdapterHelper): a
// listener added to a RecyclerView with addOnItemTouchListener. The BaseQuickAdapter's rows report their
// clicks to every SimpleClickListener of their RecyclerView with the row's data position; clicks on views
// named with BaseViewHolder.addOnClickListener go to the item-child methods.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    /** Touches go on to the rows, whose click listeners report back here. */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
