/*
 * Callback pair for login and cost errors, each given an integer id and a message.
 */
package com.solvodex.lingyou.live.bean;

public interface OnRequestErrCallBack {
    void loginErr(int actId, String msg);
    void costErr(int actId, String msg);
}
