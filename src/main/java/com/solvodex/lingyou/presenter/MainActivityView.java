/*
 * Callbacks the trip-list presenter uses to report the raw result or error.
 */
package com.solvodex.lingyou.presenter;

public interface MainActivityView {
    void getCustomTripListSuccess(String result);

    void getCustomTripListFailed(String error);
}
