/*
 * Stands in for the Hyphenate (Easemob 3) chat SDK's EMCallBack.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
