/*
 * Shows city names from a list in a caller-chosen row layout and text id, and hands the tapped
 * city's name to CityResult, which returns it to the hosting activity and closes it. Subclasses
 * supply the layout and the initial empty list.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.bean.other.City;

import java.util.List;

/**
 * 可选城市：每项在 layoutId 的 nameId 文字里显示城市名，点一项交回给调用方
 */
public class CityPickAdapter<T extends City> extends BaseAdapter {

    protected final Context mContext;
    protected List<T> mCitys;
    private final int layoutId;
    private final int nameId;

    public CityPickAdapter(Context context, List<T> citys, int layoutId, int nameId) {
        mContext = context;
        mCitys = citys;
        this.layoutId = layoutId;
        this.nameId = nameId;
    }

    /**
     * Only swaps the list reference; callers must call notifyDataSetChanged for the view to redraw
     * with the new cities.
     */
    public void bindData(List<T> citys) {
        mCitys = citys;
    }

    @Override
    public int getCount() {
        return mCitys.size();
    }

    @Override
    public Object getItem(int position) {
        return mCitys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so the text and click listener below must be set
        // every time.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        final T city = mCitys.get(position);
        ((TextView) convertView.findViewById(nameId)).setText(city.getAreaName());
        // A new listener is set on each bind so a recycled row always returns its current city,
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityResult.select(mContext, city.getAreaName());
            }
        });
        return convertView;
    }
}
