/*
 * 代替环信 3（Hyphenate）聊天 SDK 的 EMCallBack。
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
