/*
 * Wraps a list of City objects under a single result field; the list is null until setResult is
 * called.
 */
package com.solvodex.lingyou.bean.other;

import java.util.ArrayList;

public class CityListBean {
    private ArrayList<City> result;

    public ArrayList<City> getResult() {
        return result;
    }

    public void setResult(ArrayList<City> result) {
        this.result = result;
    }
}
