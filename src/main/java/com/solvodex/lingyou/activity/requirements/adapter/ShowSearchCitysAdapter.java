package com.solvodex.lingyou.activity.requirements.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.City;

import java.util.List;

/**
 * The cities matching the search box; tapping one returns it to the caller.
 */
public class ShowSearchCitysAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<City> mCitys;

    public ShowSearchCitysAdapter(Context context, List<City> citys) {
        mContext = context;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_list, parent, false);
        }
        final City city = mCitys.get(position);
        ((TextView) convertView.findViewById(R.id.list_city_name)).setText(city.getAreaName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityResult.select(mContext, city.getAreaName());
            }
        });
        return convertView;
    }
}
