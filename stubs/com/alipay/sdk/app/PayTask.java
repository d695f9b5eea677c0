/*
 * 代替支付宝 SDK 的 PayTask（计费）。这里没有支付宝：每笔支付都以用户退出收银台结束（resultStatus 6001），
 * 从不付款成功；空订单被拒（4001）。只有测试代码可经包内字段 resultStatus 改回答（如 "9000" 已付），
 * app 从不设它。
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    static volatile String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** 同 SDK 一样阻塞（别在主线程调），按 SDK 的结果格式回答 */
    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    public String pay(String orderInfo, boolean showLoading) {
        // Returns at once with no cashier screen, whereas the Alipay SDK shows one and waits for
        // the user.
        String status = orderInfo == null || orderInfo.isEmpty() ? "4001" : resultStatus;
        String memo = "9000".equals(status) ? "" : "4001".equals(status) ? "order is empty" : "user cancelled";
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
