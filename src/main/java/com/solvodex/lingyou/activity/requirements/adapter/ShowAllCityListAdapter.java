package com.solvodex.lingyou.activity.requirements.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.City;
import com.solvodex.lingyou.view.searcitylistview.StickyListHeadersAdapter;

import java.util.ArrayList;

/**
 * The A-Z city list: rows are cities sorted by their sort letter, each letter group under a
 * sticky header; the side bar jumps to a letter through getPositionForSection. Tapping a city
 * returns it to the caller.
 */
public class ShowAllCityListAdapter<T extends City> extends CityPickAdapter<T> implements StickyListHeadersAdapter, SectionIndexer {

    public ShowAllCityListAdapter(Context context) {
        super(context, new ArrayList<T>(), R.layout.item_city_list, R.id.list_city_name);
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
