package com.solvodex.lingyou.live.http;

/**
 * Envelope of every live API answer: c is the result code (1 means success), m the server's
 * message. The payload d is declared, with its own type, by each subclass.
 */
public class BaseResponseModel {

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
