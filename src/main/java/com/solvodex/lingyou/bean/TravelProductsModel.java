/*
 * Holds one travel product's fields as a mutable record. Most accessors pass values through
 * unchanged, but getPayPrice and getSalePrice parse the stored text as a float, divide it by 100
 * and print a whole result without ".0", returning an empty string when parsing fails.
 * getSalePrice2 returns the stored sale price unscaled; payPrice has no such raw getter. Scaling
 * happens only on read, so copying a price from its getter into its setter divides it by 100 again
 * each time.
 */
package com.solvodex.lingyou.bean;

public class TravelProductsModel {

    private int daysBySettle;
    private String destCitys;
    private String id;
    private String imgUrl2;
    /**
     * isChoosed and isUserRecommend are int flags while isSelector is a boolean; none has its
     * allowed values checked here.
     */
    private int isChoosed;
    private boolean isSelector;
    private String marketPrice;
    private int payNum;
    private String payPrice;
    private int preOrderDays;
    private String ptDescWx;
    private String ptSummary;
    private int recommend;
    private int isUserRecommend;
    private String profit;

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public int getIsUserRecommend() {
        return isUserRecommend;
    }

    public void setIsUserRecommend(int isUserRecommend) {
        this.isUserRecommend = isUserRecommend;
    }

    /**
     * A boolean read with isSelector and written with setSelector forms a JavaBeans property named
     * selector.
     */
    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    /**
     * These fields sit between methods but are ordinary instance fields, since Java accepts field
     * declarations anywhere in the class body.
     */
    private String salePrice;
    private int state;
    private String title;
    private String userName;
    private String webUrl;

    /**
     * state is an int that reads 0 until set; no allowed values are checked here.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public int getIsChoosed() {
        return isChoosed;
    }

    public void setIsChoosed(int isChoosed) {
        this.isChoosed = isChoosed;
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

    /**
     * Returns salePrice as stored, so "1999" comes back as "1999", where getSalePrice would give
     * "19.99".
     */
    public String getSalePrice2() {
        return salePrice;
    }

    /**
     * Returns the stored price divided by 100, for display. For example, "1999" gives "19.99" and
     * "2000" (or "2000.00") gives "20". Text that does not parse gives an empty string.
     */
    public String getPayPrice() {

        String elePrice = "";
        try {
            // A null payPrice makes Float.valueOf throw NullPointerException, which is caught
            // below together with NumberFormatException and gives an empty string.
            Float integer = Float.valueOf(payPrice);
            // A float keeps only about seven significant digits, so a large stored price can lose
            // its last digits after this division.
            integer = integer / 100;
            // A nonzero fraction keeps the float form. A whole result is printed as an int, so
            // "2000" and "2000.00" print "20" rather than "20.0".
            if (integer % 1 > 0) {
                elePrice = integer + "";
            } else {
                elePrice = integer.intValue() + "";
            }
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return elePrice;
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

    /**
     * Applies the getPayPrice conversion to salePrice: "150" gives "1.5" and "300" gives "3".
     * Null, empty or non-numeric text prints a stack trace and gives an empty string.
     */
    public String getSalePrice() {

        String elePrice = "";
        try {
            Float integer = Float.valueOf(salePrice);
            integer = integer / 100;
            // % 1 leaves the fractional part, so 19.99 % 1 is about 0.99 and keeps the decimal
            // form, while 20.0 % 1 is 0 and takes the int form.
            if (integer % 1 > 0) {
                elePrice = integer + "";
            } else {
                elePrice = integer.intValue() + "";
            }
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return elePrice;
    }

    /**
     * Stores the raw text; the division by 100 happens only when getSalePrice reads it.
     */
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
}
