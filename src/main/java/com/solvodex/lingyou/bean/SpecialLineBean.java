/*
 * Holds a line's display fields as a plain mutable record; getters and setters pass values through
 * unchanged.
 */
package com.solvodex.lingyou.bean;

public class SpecialLineBean {

    private String lineName; //线路名称
    private String lineImage; //图片
    /**
     * lineType is an int with no set of allowed values checked here, and it reads 0 until set.
     */
    private int lineType; //线路类型
    /**
     * Both prices and payCount are Strings returned as set, with no scaling or formatting.
     * Comparing them as text does not order them by number: "9" sorts after "10".
     */
    private String nowPrice; //现在价格
    private String formerPrice; //原价
    private String payCount; //支付数量

    public String getLineImage() {
        return lineImage;
    }

    public void setLineImage(String lineImage) {
        this.lineImage = lineImage;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getFormerPrice() {
        return formerPrice;
    }

    public void setFormerPrice(String formerPrice) {
        this.formerPrice = formerPrice;
    }

    public String getPayCount() {
        return payCount;
    }

    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }
}
