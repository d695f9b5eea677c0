// 代替 BaseRecyclerViewAdapterHelper 的 com.chad.library.adapter.base.listener.OnItemClickListener：把点行
// 交给 SimpleOnItemClick 的 SimpleClickListener。
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SimpleOnItemClick(adapter, view, position);
    }

    /** 长按和子视图不归它管 */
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
