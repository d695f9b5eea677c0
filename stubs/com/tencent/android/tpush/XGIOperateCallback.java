/*
 * 代替信鸽推送 SDK 的 XGIOperateCallback。
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
