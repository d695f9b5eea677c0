/*
 * 代替 QQ 开放 SDK 的 IUiListener。
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
