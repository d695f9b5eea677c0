/*
 * Extends the city list with letter headers and a letter-to-row index. Both read each city's sort
 * letters, so the list must be sorted by those letters, for example with PinyinComparator, for
 * each letter's group to be contiguous.
 */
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
 * A-Z 城市列表：城市按首字母排序，每组在悬停的字母头下；侧栏经 getPositionForSection 跳到字母，
 * 点城市交回给调用方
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
        // The header id is the letter's char code, such as 66 for "B", so neighbouring rows with
        // the same letter share one header.
        return mCitys.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        // Returns no section labels; the side index only calls getPositionForSection with a
        // letter's char code.
        return null;
    }

    /** 首字母为该字母的第一行，没有时为 -1 */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan returns the first row whose letter matches after upper-casing, so
        // lower-case sort letters still match.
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
        // Returns the letter's char code rather than a section index, matching what
        // getPositionForSection expects.
        return mCitys.get(position).getSortLetters().charAt(0);
    }
}
