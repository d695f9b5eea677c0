// 代替 BaseRecyclerViewAdapterHelper 的 com.chad.library.adapter.base.listener.OnItemChildClickListener：
// 把点行内子视图（addOnClickListener）交给 SimpleOnItemChildClick 的 SimpleClickListener。
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SimpleOnItemChildClick(adapter, view, position);
    }

    /** 点行本身和长按不归它管 */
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
