/*
 * Describes one record by order type name, title, user name, start and end dates, total amount,
 * income and state, with every field held as a String and exposed through paired getters and
 * setters.
 */
package com.solvodex.lingyou.bean;

public class DistributionModel {
    private String orderTypeName;
    private String title;
    private String userName;
    /**
     * Start and end dates are kept as text; no ordering between them is checked here.
     */
    private String startDate;
    private String endDate;
    /**
     * Total amount and income are strings too, so any sum or comparison needs a parse first.
     */
    private String totalAmount;
    private String income;
    private String state;

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
