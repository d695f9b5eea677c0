package com.solvodex.lingyou.activity.requirements.adapter;

import android.content.Context;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.City;

import java.util.List;

/**
 * The cities matching the search box; tapping one returns it to the caller.
 */
public class ShowSearchCitysAdapter extends CityPickAdapter<City> {

    public ShowSearchCitysAdapter(Context context, List<City> citys) {
        super(context, citys, R.layout.item_city_list, R.id.list_city_name);
    }
}
