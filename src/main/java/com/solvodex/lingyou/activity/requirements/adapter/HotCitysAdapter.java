/*
 * Shows hot cities in the item_hot_city layout; it starts empty and needs bindData plus a refresh
 * before anything appears.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import android.content.Context;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.City;

import java.util.ArrayList;

/**
 * A-Z 列表上方的热门城市格子，点一个交回给调用方
 */
public class HotCitysAdapter extends CityPickAdapter<City> {

    public HotCitysAdapter(Context context) {
        super(context, new ArrayList<City>(), R.layout.item_hot_city, R.id.grid_city_name);
    }
}
