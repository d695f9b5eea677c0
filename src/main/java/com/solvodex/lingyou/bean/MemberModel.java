package com.solvodex.lingyou.bean;

import java.util.ArrayList;

public class MemberModel {
    private int retCode;
    private String retMsg;
    private ArrayList<MemberBean> result;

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

    public ArrayList<MemberBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<MemberBean> result) {
        this.result = result;
    }
}
