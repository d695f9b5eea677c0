/*
 * Base RecyclerView adapter that forwards the framework calls to abstract variants. Creation and
 * binding always pass isItem as true, count comes from getAdapterItemCount, and view types come
 * from getAdapterItemViewType. getViewHolder is declared for subclasses but not called here.
 */
package com.solvodex.lingyou.live.adapter.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView 适配器，由子类计数、分类、创建和绑定各行；isItem 对每一行都为 true
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    /**
     * A default of 0 means every row shares one view type until a subclass overrides this.
     */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, true);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getAdapterItemViewType(position);
    }
}
