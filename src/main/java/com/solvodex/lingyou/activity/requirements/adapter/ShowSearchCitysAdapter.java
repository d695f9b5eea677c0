/*
 * Wraps a list of City objects in CityPickAdapter, giving it the item_city_list row layout and the
 * list_city_name view id for each row.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import android.content.Context;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.City;

import java.util.List;

/**
 * 与搜索框匹配的城市，点一个交回给调用方
 */
public class ShowSearchCitysAdapter extends CityPickAdapter<City> {

    public ShowSearchCitysAdapter(Context context, List<City> citys) {
        super(context, citys, R.layout.item_city_list, R.id.list_city_name);
    }
}
