// 代替 BaseRecyclerViewAdapterHelper 的 com.chad.library.adapter.base.listener.OnItemDragListener：
// BaseItemDraggableAdapter 的行开始、移动、结束拖动时被告知。
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
