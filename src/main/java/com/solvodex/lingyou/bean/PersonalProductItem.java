/*
 * Describes one store product shown on a personal showcase, and tells a multi-type list adapter to
 * draw it with the store item layout. The fields are plain values filled through setters with no
 * conversion; prices stay strings, while counts and day periods are ints.
 */
package com.solvodex.lingyou.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvodex.lingyou.adapter.PersonalAdapter;

/**
 * 功能：个人秀的商品
 **/
public class PersonalProductItem implements MultiItemEntity {
    /**
     * MultiItemEntity's hook: the adapter reads this to pick a view type, and it always returns
     * the adapter's store constant, so every instance of this class lands in the same row type.
     */
    @Override
    public int getItemType() {
        return PersonalAdapter.ITEM_TYPE_STORE;
    }
    /**
     * The day periods are ints, so they read 0 when absent and cannot hold a fraction.
     */
    private int daysBySettle	;//	成交后付款账期	number
    private String id	;//	商品 id	string
    private String imgUrl2	;//	主图片地址	string
    /**
     * marketPrice, payPrice and salePrice are returned as stored, with no scaling, unlike the
     * price getters in the products bean that divide by 100.
     */
    private String marketPrice	;//	市场价	string
    private int payNum	;//	付款数量	number
    private String payPrice	;//	折扣价	string
    private int preOrderDays	;//	预定货期	number
    private String ptDescWx	;//	商品微信描述	string
    private String ptSummary	;//	商品简介	string
    private int recommend	;//	是否推荐	number
    private String salePrice	;//	售价	string
    private String title	;//	商品名称	string
    private String userName	;//	卖家用户名	string
    /**
     * webUrl is stored as given; nothing here checks that it is a valid address.
     */
    private String webUrl	;//	H5 地址	string

    /**
     * Holds the destination city ids as one string exactly as received; this class does not split
     * or resolve them.
     */
    private String destCitys;//商品可送达的地址，传过来是id
    public int getDaysBySettle() {
        return daysBySettle;
    }

    public void setDaysBySettle(int daysBySettle) {
        this.daysBySettle = daysBySettle;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getDestCitys() {
        return destCitys;
    }

    public void setDestCitys(String destCitys) {
        this.destCitys = destCitys;
    }
}
