/*
 * Base list adapter whose rows all use one layout. getView gets a holder and passes it, with the
 * row's item, to the subclass's setContent. The data list is kept by reference, so changes to it
 * show after the adapter is notified.
 */
package com.solvodex.lingyou.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solvodex.lingyou.live.adapter.holder.HnViewHolder;

import java.util.List;

/**
 * 各行都用 layoutResId 的列表适配器，setContent 按数据填一行
 */
public abstract class HnBaseAdapter<T> extends BaseAdapter {

    protected int layoutResId;
    protected List<T> data;
    protected Context context;

    public HnBaseAdapter(int layoutResId, List<T> data, Context context) {
        this.layoutResId = layoutResId;
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getItem is never reached.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passes the recycled convertView, the layout, an inflater and the parent to
        // HnViewHolder.getViewHolder; the row view returned is the holder's.
        HnViewHolder vh = HnViewHolder.getViewHolder(convertView, layoutResId, LayoutInflater.from(context), parent);
        // If a recycled row is reused, setContent must overwrite every view it uses, or the row
        // keeps the old item's content.
        setContent(vh, getItem(position), position);
        return vh.getConvertView();
    }

    public abstract void setContent(HnViewHolder vh, T item, int position);
}
