/*
 * Holds one product's fields as a plain mutable record whose getters and setters store and return
 * each value unchanged, with no parsing or checks. Prices and profit are kept as the text they
 * were given, while counts and days are ints. The class is Serializable, and every field is a
 * String or an int, so a whole instance can go through Java serialization.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field stops instances serialized before the change from reading back.
 */
public class ProductItem implements Serializable
{
    private String profit;
    private String destCitys;
    private String userName;
    private String id;
    private String imgUrl2;
    /**
     * Prices and profit stay as Strings and come back exactly as set, with no division by 100 or
     * number formatting, unlike the price getters in TravelProductsModel.
     */
    private String marketPrice;
    /**
     * payNum, preOrderDays and recommend are ints and read 0 until set, so an unset value looks
     * the same as an explicit 0.
     */
    private int payNum;
    private String payPrice;
    private int preOrderDays;
    private String ptDescWx;
    private String ptSummary;
    private int recommend;
    private String salePrice;
    private String title;
    private String webUrl;

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getDestCitys() {
        return destCitys;
    }

    public void setDestCitys(String destCitys) {
        this.destCitys = destCitys;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getPayNum() {
        return payNum;
    }

    public void setPayNum(int payNum) {
        this.payNum = payNum;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public int getPreOrderDays() {
        return preOrderDays;
    }

    public void setPreOrderDays(int preOrderDays) {
        this.preOrderDays = preOrderDays;
    }

    public String getPtDescWx() {
        return ptDescWx;
    }

    public void setPtDescWx(String ptDescWx) {
        this.ptDescWx = ptDescWx;
    }

    public String getPtSummary() {
        return ptSummary;
    }

    public void setPtSummary(String ptSummary) {
        this.ptSummary = ptSummary;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
