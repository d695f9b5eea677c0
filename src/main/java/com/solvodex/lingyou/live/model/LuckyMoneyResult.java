/*
 * Holds an lmid string, a rob_money amount kept as a string, and a list of LuckyMoneyDetail
 * entries; LuckyMoneyResultModel carries it as its payload.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * For Java serialization to succeed, every LuckyMoneyDetail in list must be serializable as well,
 * since list is not transient.
 */
public class LuckyMoneyResult implements Serializable {
    private String lmid;
    private String rob_money;
    private List<LuckyMoneyDetail> list;

    public String getLmid() {
        return lmid;
    }

    public void setLmid(String lmid) {
        this.lmid = lmid;
    }

    public String getRob_money() {
        return rob_money;
    }

    public void setRob_money(String rob_money) {
        this.rob_money = rob_money;
    }

    public List<LuckyMoneyDetail> getList() {
        return list;
    }

    public void setList(List<LuckyMoneyDetail> list) {
        this.list = list;
    }
}
