// Replaces com.chad.library.adapter.base.listener.OnItemDragListener (BaseRecyclerViewAdapterHelper): told
// when a row of a BaseItemDraggableAdapter starts, moves and ends being dragged.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
