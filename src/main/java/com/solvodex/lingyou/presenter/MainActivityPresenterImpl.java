/*
 * Builds a CUSTOM_TRIP_LIST request for the current guide and passes the raw response text or
 * error text to the view. The presenter keeps the view given to its constructor and answers it
 * from whichever NetworkUtil callback fires; it does not parse the result.
 */
package com.solvodex.lingyou.presenter;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.network.NetworkUtil;

import java.util.HashMap;

public class MainActivityPresenterImpl implements MainActivityPresenter {

    private MainActivityView mainActivityView;

    public MainActivityPresenterImpl(MainActivityView mainActivityView) {
        this.mainActivityView = mainActivityView;
    }

    @Override
    public void getCustomTripList(int pageNo, int pageSize, String cityName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "CUSTOM_TRIP_LIST");
        // The guide id comes from the static MyApplication.userId at call time.
        params.put("guideId", MyApplication.userId);
        params.put("cityName", cityName);
        params.put("pageNo", pageNo + "");// 第几页
        // On page 1 the size sent is pageNo times pageSize, e.g. 1 × 10 gives "10", the same value
        // later pages send.
        if (pageNo == 1) {
            params.put("pageSize", pageNo * pageSize + "");// 每页多少条
        } else {
            params.put("pageSize", pageSize + "");
        }
        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                mainActivityView.getCustomTripListSuccess(result);
            }

            @Override
            public void onError(String errorMsg) {
                mainActivityView.getCustomTripListFailed(errorMsg);
            }
        });
    }
}
