/*
 * 代替环信聊天 SDK 的 EaseMobException。
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    private final int errorCode;

    public EaseMobException(String message) {
        this(-1, message);
    }

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
