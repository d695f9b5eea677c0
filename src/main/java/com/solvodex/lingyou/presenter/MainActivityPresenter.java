/*
 * Contract for requesting one page of custom trips filtered by city name.
 */
package com.solvodex.lingyou.presenter;

public interface MainActivityPresenter {
    void getCustomTripList(int pageNo, int pageSize, String cityName);
}
