/*
 * Contract for feeding a wheel view: the item count, a view per index that may reuse a recycled
 * view, a placeholder view, and registration of data-change observers.
 */
package com.solvodex.lingyou.live.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    public int getItemsCount();

    public View getItem(int index, View convertView, ViewGroup parent);


    public View getEmptyItem(View convertView, ViewGroup parent);


    public void registerDataSetObserver(DataSetObserver observer);


    public void unregisterDataSetObserver(DataSetObserver observer);
}
