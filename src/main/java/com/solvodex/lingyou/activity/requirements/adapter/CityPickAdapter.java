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
 * Cities to pick from: each item shows the city's name in the TextView nameId of layoutId; tapping one
 * returns it to the caller.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        final T city = mCitys.get(position);
        ((TextView) convertView.findViewById(nameId)).setText(city.getAreaName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityResult.select(mContext, city.getAreaName());
            }
        });
        return convertView;
    }
}
