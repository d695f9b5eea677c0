package com.solvodex.lingyou.activity.requirements.adapter;

import android.content.Context;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.City;

import java.util.ArrayList;

/**
 * The grid of hot cities above the A-Z list; tapping one returns it to the caller.
 */
public class HotCitysAdapter extends CityPickAdapter<City> {

    public HotCitysAdapter(Context context) {
        super(context, new ArrayList<City>(), R.layout.item_hot_city, R.id.grid_city_name);
    }
}
