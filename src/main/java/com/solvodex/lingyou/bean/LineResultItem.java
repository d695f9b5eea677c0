/*
 * Holds one listing record as a Serializable bean with prices, day counts, cities, descriptive
 * text, media links and several int flags, each set and read through a plain getter and setter.
 * Nothing here computes or checks a value. Every price field is a String that callers must parse
 * before arithmetic, and isChoosed, isSale and recommend are ints with no mapping to true or
 * false. Unset fields read null for Strings and 0 for ints, and an unset int cannot be told apart
 * from a real zero.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;

/**
 * As with EventBean, no serialVersionUID is declared. Changing any field's name or type changes
 * the computed one and makes previously serialized copies unreadable.
 */
public class LineResultItem implements Serializable{

    private int category;
    /**
     * childrenPayPrice and the other price fields are Strings, so text such as "199.00" keeps its
     * exact digits until a caller parses it. new BigDecimal("199.00") keeps them exact, while
     * double math can drift, since 0.1 + 0.2 gives 0.30000000000000004.
     */
    private String childrenPayPrice;
    private String childrenSalePrice;
    /**
     * daysBySettle, preOrderDays and tripDays are ints with no range check, so negative values are
     * stored exactly as given.
     */
    private int daysBySettle;
    /**
     * destCitys and tags are single Strings, so if either holds several values they arrive as one
     * text that callers split themselves.
     */
    private String destCitys;
    private String groupNotice;
    /**
     * id is a String, unlike the int ids insuId and taUid, so matching on it needs equals(), and
     * an unset id reads null rather than 0.
     */
    private String id;
    private String imgUrl2;
    private int insuId;
    private int insuRule;
    private String intro;
    /**
     * isChoosed and isSale are ints read through getIsChoosed() and getIsSale(), so bean tools see
     * properties named isChoosed and isSale rather than choosed and sale.
     */
    private int isChoosed;
    private int isSale;
    private String marketPrice;
    private int payNum;
    private String payPrice;
    private int preOrderDays;
    private String priceDesc;
    private String priceInstr;
    /**
     * profit is a String set on its own; nothing here derives it from salePrice or payPrice, so it
     * can disagree with their difference.
     */
    private String profit;
    private String province;
    private String ptDescWx;
    private String ptSummary;
    private int recommend;
    private String rejectReason;
    private String roomPrice;
    private String roomSettlePrice;
    private String salePrice;
    private String startCity;
    private int taUid;
    private String tags;
    private String title;
    private int tripDays;
    private String userName;
    /**
     * videoUrl, webUrl and imgUrl2 are kept as raw Strings with no format check; an empty or null
     * value passes through unchanged.
     */
    private String videoUrl;
    private String webUrl;

    /**
     * Each accessor pair below reads or replaces one field as is; setters keep whatever reference
     * they get, so a null argument is stored as null.
     */
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getChildrenPayPrice() {
        return childrenPayPrice;
    }

    public void setChildrenPayPrice(String childrenPayPrice) {
        this.childrenPayPrice = childrenPayPrice;
    }

    public String getChildrenSalePrice() {
        return childrenSalePrice;
    }

    public void setChildrenSalePrice(String childrenSalePrice) {
        this.childrenSalePrice = childrenSalePrice;
    }

    public int getDaysBySettle() {
        return daysBySettle;
    }

    public void setDaysBySettle(int daysBySettle) {
        this.daysBySettle = daysBySettle;
    }

    public String getDestCitys() {
        return destCitys;
    }

    public void setDestCitys(String destCitys) {
        this.destCitys = destCitys;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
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

    public int getInsuId() {
        return insuId;
    }

    public void setInsuId(int insuId) {
        this.insuId = insuId;
    }

    public int getInsuRule() {
        return insuRule;
    }

    public void setInsuRule(int insuRule) {
        this.insuRule = insuRule;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIsChoosed() {
        return isChoosed;
    }

    public void setIsChoosed(int isChoosed) {
        this.isChoosed = isChoosed;
    }

    public int getIsSale() {
        return isSale;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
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

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getPriceInstr() {
        return priceInstr;
    }

    public void setPriceInstr(String priceInstr) {
        this.priceInstr = priceInstr;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getRoomPrice() {
        return roomPrice;
    }

    public void setRoomPrice(String roomPrice) {
        this.roomPrice = roomPrice;
    }

    public String getRoomSettlePrice() {
        return roomSettlePrice;
    }

    public void setRoomSettlePrice(String roomSettlePrice) {
        this.roomSettlePrice = roomSettlePrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public int getTaUid() {
        return taUid;
    }

    public void setTaUid(int taUid) {
        this.taUid = taUid;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTripDays() {
        return tripDays;
    }

    public void setTripDays(int tripDays) {
        this.tripDays = tripDays;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

}
