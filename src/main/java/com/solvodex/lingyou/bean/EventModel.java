/*
 * Carries an integer return code, a message and a list of EventBean results; the code reads 0 and
 * the list is null until set, with plain accessors only.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class EventModel {
    private int retCode;
    private String retMsg;
    private List<EventBean> result;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public List<EventBean> getResult() {
        return result;
    }

    public void setResult(List<EventBean> result) {
        this.result = result;
    }
}
