/*
 * Pairs an int retCode with an ArrayList of MemberBean under result. The getter returns the stored
 * list itself, so edits made through it change this object.
 */
package com.solvodex.lingyou.bean;

import java.util.ArrayList;

public class MemberModel {
    private int retCode;
    private ArrayList<MemberBean> result;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public ArrayList<MemberBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<MemberBean> result) {
        this.result = result;
    }
}
