/*
 * An activity summary with a title, a cash amount and three counts, all held as strings. It also
 * holds a list of string-to-string maps for rows whose keys this class does not fix.
 */
package com.solvodex.lingyou.bean;

import java.util.List;
import java.util.Map;

public class RouteFBABean {
    private String actiTitle;
    /**
     * The amount and the counts below are text, not numbers, so parse them before comparing or
     * summing.
     */
    private String cash;
    private String payNum;
    private String pushNum;
    private String readNum;
    /**
     * Each element is a free-form map, so a caller must know the key names it reads. A missing key
     * gives null from Map.get.
     */
    private List<Map<String,String>> list;

    public String getActiTitle() {
        return actiTitle;
    }

    public void setActiTitle(String actiTitle) {
        this.actiTitle = actiTitle;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public String getPushNum() {
        return pushNum;
    }

    public void setPushNum(String pushNum) {
        this.pushNum = pushNum;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public List<Map<String,String>> getList() {
        return list;
    }

    public void setList(List<Map<String,String>> list) {
        this.list = list;
    }
}
