/*
 * Stands in for the Alipay SDK's PayTask (billing). There is no Alipay here: every payment ends as
 * the user backing out of the cashier (resultStatus 6001), so nothing is ever paid; an empty order
 * is refused (4001). Only test code may change the answer, through the package-private field
 * resultStatus (e.g. to "9000", paid); the app never sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static volatile String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the SDK (call it off the main thread) and answers in the SDK's result format. */
    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = orderInfo == null || orderInfo.isEmpty() ? "4001" : resultStatus;
        String memo = "9000".equals(status) ? "" : "4001".equals(status) ? "order is empty" : "user cancelled";
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
