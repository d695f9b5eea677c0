/*
 * Common envelope of live API responses, which Gson fills from the c and m JSON fields.
 */
package com.solvodex.lingyou.live.http;

/**
 * 直播接口应答的外层：c 为结果码（1 为成功），m 为服务器消息；数据 d 由各子类按类型声明
 */
public class BaseResponseModel {

    /**
     * Compared with HNResponseHandler.SUCCESS to decide between success and error.
     */
    private int c;
    private String m;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }
}
