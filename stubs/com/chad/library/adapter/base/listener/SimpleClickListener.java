// 代替 BaseRecyclerViewAdapterHelper 的 com.chad.library.adapter.base.listener.SimpleClickListener：用
// addOnItemTouchListener 加到 RecyclerView 上的监听。BaseQuickAdapter 的行把点击连同数据位置报给所在
// RecyclerView 的每个 SimpleClickListener；点 BaseViewHolder.addOnClickListener 指定的视图走子视图方法。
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

    /** 触摸照常交给各行，行的点击监听再报回这里 */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The library's SimpleClickListener detects taps and long presses itself from these
        // events, while this stub ignores them entirely.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
