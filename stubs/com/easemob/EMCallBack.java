/*
 * 代替环信聊天 SDK 的 EMCallBack（异步聊天调用的结果）。
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
