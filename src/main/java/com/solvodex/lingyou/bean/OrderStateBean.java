/*
 * A named option with a check flag, which defaults to false and changes only through setCheck.
 */
package com.solvodex.lingyou.bean;

public class OrderStateBean {
    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
