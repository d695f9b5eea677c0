/*
 * Describes one custom-trip row: order number and time, the user's id, icon and name, end city,
 * trip days, two amounts and an accept state. Every field is a String, including the day count and
 * both amounts, so any arithmetic on them needs parsing by the caller.
 */
package com.solvodex.lingyou.bean.other;

public class CustomTripListBean {
    private String orderNo;
    private String userId;
    private String orderTime;
    private String userIcon;
    private String userName;
    private String endCity;
    /**
     * Stored as text, not a number, and null until set.
     */
    private String tripDays;
    /**
     * consAmount and amount are both kept as unparsed strings; nothing in this class relates one
     * to the other.
     */
    private String consAmount;
    private String amount;
    /**
     * Kept as a raw string; this class defines no set of allowed values.
     */
    private String acceptState;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getTripDays() {
        return tripDays;
    }

    public void setTripDays(String tripDays) {
        this.tripDays = tripDays;
    }

    public String getConsAmount() {
        return consAmount;
    }

    public void setConsAmount(String consAmount) {
        this.consAmount = consAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAcceptState() {
        return acceptState;
    }

    public void setAcceptState(String acceptState) {
        this.acceptState = acceptState;
    }
}
