/*
 * Three linked NumberPickers select a province, a city and a county from the given tree, starting
 * on the passed-in selection when it is found and on the first row otherwise. Changing the
 * province refills the cities, which then refills the counties, both reset to index 0; changing
 * the city refills only the counties. OK maps the three indexes back to objects and gives null for
 * any level with no entries. An empty level is shown as one blank row, so every picker always has
 * a valid range.
 */
package com.solvodex.lingyou.live.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.bean.City;
import com.solvodex.lingyou.live.bean.County;
import com.solvodex.lingyou.live.bean.Province;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 三个滚轮选省、市、区县，确定时返回三者（该市没有区县时区县为 null）
 */
public class CityPickerDialog extends AlertDialog {

    public interface onCityPickedListener {
        void onPicked(Province selectProvince, City selectCity, County selectCounty);
    }

    /**
     * Kept so the province picker's index can be turned back into an object on every refill and on
     * OK.
     */
    private final List<Province> provinces;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker countyPicker;

    public CityPickerDialog(Context context, final List<Province> provinces, Province province, City city,
                            County county, final onCityPickedListener listener) {
        super(context);
        this.provinces = provinces;
        LinearLayout layout = new LinearLayout(context);
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        countyPicker = new NumberPicker(context);
        // Zero width with weight 1 splits the row into three equal columns; each picker gets its
        // own copy of the params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(provincePicker, lp);
        layout.addView(cityPicker, new LinearLayout.LayoutParams(lp));
        layout.addView(countyPicker, new LinearLayout.LayoutParams(lp));
        setView(layout);
        // A province that is null or not in the list gives indexOf -1, which Math.max turns into
        // row 0.
        fill(provincePicker, names(provinces), Math.max(0, provinces.indexOf(province)));
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province makes the old city index meaningless, so cities restart at 0 and
                // the counties are refilled with them.
                fillCities(0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties(0);
            }
        });
        // Read after fill so it reflects the clamped starting province index.
        Province shown = provinces.isEmpty() ? null : provinces.get(provincePicker.getValue());
        // fillCities also refills the counties at index 0; the next line then moves the counties
        // to the starting county.
        fillCities(Math.max(0, cities(shown).indexOf(city)));
        // Uses the city the picker actually landed on, so when the given city is not in this
        // province, the counties of the first city are shown.
        fillCounties(Math.max(0, counties(item(cities(shown), cityPicker.getValue())).indexOf(county)));
        setButton(BUTTON_POSITIVE, context.getString(R.string.live_ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the current picker values rather than anything cached, so the last scroll
                // position is what gets reported.
                Province p = provinces.isEmpty() ? null : provinces.get(provincePicker.getValue());
                City c = item(cities(p), cityPicker.getValue());
                County co = item(counties(c), countyPicker.getValue());
                // For a city with no counties, counties(c) is empty and item returns null, so the
                // listener receives (p, c, null).
                listener.onPicked(p, c, co);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.live_cancel), (OnClickListener) null);
    }

    private void fillCities(int index) {
        // Reads the current province index, so it only gives the right cities after the province
        // picker's value has been set.
        Province p = provinces.isEmpty() ? null : provinces.get(provincePicker.getValue());
        List<String> names = new ArrayList<>();
        for (City c : cities(p)) {
            names.add(c.getRegion_name());
        }
        fill(cityPicker, names, index);
        // Keeps the county list in line with the new city; a caller that needs a non-zero county
        // index calls fillCounties again afterwards.
        fillCounties(0);
    }

    private void fillCounties(int index) {
        Province p = provinces.isEmpty() ? null : provinces.get(provincePicker.getValue());
        City c = item(cities(p), cityPicker.getValue());
        List<String> names = new ArrayList<>();
        for (County co : counties(c)) {
            names.add(co.getRegion_name());
        }
        fill(countyPicker, names, index);
    }

    private static List<City> cities(Province p) {
        // A null province and a null city list both become an empty list, so callers can loop over
        // and index the result without null checks.
        return p == null || p.getCity() == null ? Collections.<City>emptyList() : p.getCity();
    }

    private static List<County> counties(City c) {
        return c == null || c.getCounty() == null ? Collections.<County>emptyList() : c.getCounty();
    }

    private static <T> T item(List<T> list, int index) {
        // Returns null past the end, for example index 0 on an empty list, instead of throwing;
        // picker values cannot be negative because every minimum is 0.
        return index < list.size() ? list.get(index) : null;
    }

    private static List<String> names(List<Province> provinces) {
        List<String> names = new ArrayList<>();
        for (Province p : provinces) {
            names.add(p.getRegion_name());
        }
        return names;
    }

    private static void fill(NumberPicker picker, List<String> names, int value) {
        // Labels are cleared first so the range can change without the old labels array being too
        // short for it; the labels are set again once the range matches.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.size() - 1));
        // An empty list still gets one blank label so that it matches the 0..0 range.
        picker.setDisplayedValues(names.isEmpty() ? new String[]{""} : names.toArray(new String[0]));
        // Clamps the requested index into range, so index 5 with three names becomes 2.
        picker.setValue(Math.min(value, Math.max(0, names.size() - 1)));
    }
}
