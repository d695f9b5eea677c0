/*
 * Computes a trip quote from day counts and per-day prices kept in the smallest currency unit,
 * returning totals converted to whole units as float. getBillTotal adds the guide charge only
 * after setNeedGuide(true), while getGuideTotal always reports it; neither constructor sets
 * needGuide, so it starts false.
 */
package com.solvodex.lingyou.bean.other;

import java.io.Serializable;

/**
 * 选择车导服务费用 金额单位是分
 */
public class ChatRequirementBill implements Serializable{
    //游玩天数
    private int playDays = 0;
    //导游天数
    private int guideDays = 0;
    //导游每天费用
    private int guidePrice = 0;
    //车导每天费用
    private int customPrice = 0;

    public ChatRequirementBill(int playDays, int guideDays, int guidePrice, int customPrice) {
        this.playDays = playDays;
        this.guideDays = guideDays;
        this.guidePrice = guidePrice;
        this.customPrice = customPrice;
    }

    public ChatRequirementBill(){

    }

    /**
     * Package-private, and left out of toString.
     */
    boolean  needGuide = false;

    public boolean isNeedGuide() {
        return needGuide;
    }

    public void setNeedGuide(boolean needGuide) {
        this.needGuide = needGuide;
    }

    public int getCustomPrice() {
        return customPrice;
    }

    public void setCustomPrice(int customPrice) {
        this.customPrice = customPrice;
    }

    /**
     * A null, blank or non-numeric string throws inside the try; the exception is printed and
     * customPrice keeps its previous value.
     */
    public void setCustomPrice(String strPrice) {
        try {
            this.customPrice = Integer.valueOf(strPrice.trim());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public int getPlayDays() {
        return playDays;
    }

    public void setPlayDays(int playDays) {
        this.playDays = playDays;
    }

    public int getGuideDays() {
        return guideDays;
    }

    public void setGuideDays(int guideDays) {
        this.guideDays = guideDays;
    }

    public int getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(int guidePrice) {
        this.guidePrice = guidePrice;
    }

    public float getGuideTotal(){
        // Ignores needGuide: guidePrice 30000 for 2 days gives 60000 / 100.0 = 600.0.
        return this.guidePrice * this.guideDays / 100.0F;
    }

    public float getBillTotal(){
        // Example: playDays 3, customPrice 50000, guideDays 2, guidePrice 30000 gives 150000 +
        // 60000 = 210000, so 2100.0, or 1500.0 when needGuide is false; the sums use int
        // arithmetic before dividing.
        int tempGuideFei=this.guidePrice * this.guideDays;
        if(!this.needGuide) tempGuideFei=0;
        int total = (this.playDays * this.customPrice + tempGuideFei);
        return (float)total / 100;
    }

    @Override
    public String toString() {
        return "ChatRequirementBill{" +
                "playDays=" + playDays +
                ", guideDays=" + guideDays +
                ", guidePrice=" + guidePrice +
                ", customPrice=" + customPrice +
                '}';
    }
}
