/*
 * Carries two descriptive texts and two integer totals, dot and money, as plain fields with
 * getters and setters; the totals are ints, so they hold at most 2,147,483,647.
 */
package com.solvodex.lingyou.live.bean;

public class MyProfitBean {

    /**
     * numdesc : 今日开直播的主播数量
     * ratedesc : 今日直播的完成率
     * dot : 123456
     * money : 1000000
     */

    private String numdesc;
    private String ratedesc;
    private int dot;
    private int money;

    public String getNumdesc() {
        return numdesc;
    }

    public void setNumdesc(String numdesc) {
        this.numdesc = numdesc;
    }

    public String getRatedesc() {
        return ratedesc;
    }

    public void setRatedesc(String ratedesc) {
        this.ratedesc = ratedesc;
    }

    public int getDot() {
        return dot;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
