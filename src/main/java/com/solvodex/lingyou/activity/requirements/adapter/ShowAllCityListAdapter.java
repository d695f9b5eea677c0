package com.solvodex.lingyou.activity.requirements.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.City;
import com.solvodex.lingyou.view.searcitylistview.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The A-Z city list: rows are cities sorted by their sort letter, each letter group under a
 * sticky header; the side bar jumps to a letter through getPositionForSection. Tapping a city
 * returns it to the caller.
 */
public class ShowAllCityListAdapter<T extends City> extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private final Context mContext;
    private List<T> mCitys = new ArrayList<T>();

    public ShowAllCityListAdapter(Context context) {
        mContext = context;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_list, parent, false);
        }
        final T city = mCitys.get(position);
        ((TextView) convertView.findViewById(R.id.list_city_name)).setText(city.getAreaName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityResult.select(mContext, city.getAreaName());
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_list_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_city_catalog)).setText(mCitys.get(position).getSortLetters());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return mCitys.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /** The first row whose sort letter is the given letter, or -1 when there is none. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < mCitys.size(); i++) {
            String letter = mCitys.get(i).getSortLetters();
            if (letter != null && letter.length() > 0 && Character.toUpperCase(letter.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return mCitys.get(position).getSortLetters().charAt(0);
    }
}
