/*
 * Carries up to eight image URL strings for one service, each in its own numbered field with its
 * own getter and setter rather than in a list or array.
 */
package com.solvodex.lingyou.bean;

public class GuideServicePhoto {
    /**
     * The eight slots are independent. Nothing fills them in order or skips nulls, so code showing
     * the photos has to check each getter for null or empty text itself. Adding a ninth image
     * needs a new field and accessor pair.
     */
    private String imgUrls1;
    private String imgUrls2;
    private String imgUrls3;
    private String imgUrls4;
    private String imgUrls5;
    private String imgUrls6;
    private String imgUrls7;
    private String imgUrls8;

    public String getImgUrls1() {
        return imgUrls1;
    }

    public void setImgUrls1(String imgUrls1) {
        this.imgUrls1 = imgUrls1;
    }

    public String getImgUrls2() {
        return imgUrls2;
    }

    public void setImgUrls2(String imgUrls2) {
        this.imgUrls2 = imgUrls2;
    }

    public String getImgUrls3() {
        return imgUrls3;
    }

    public void setImgUrls3(String imgUrls3) {
        this.imgUrls3 = imgUrls3;
    }

    public String getImgUrls4() {
        return imgUrls4;
    }

    public void setImgUrls4(String imgUrls4) {
        this.imgUrls4 = imgUrls4;
    }

    public String getImgUrls5() {
        return imgUrls5;
    }

    public void setImgUrls5(String imgUrls5) {
        this.imgUrls5 = imgUrls5;
    }

    public String getImgUrls6() {
        return imgUrls6;
    }

    public void setImgUrls6(String imgUrls6) {
        this.imgUrls6 = imgUrls6;
    }

    public String getImgUrls7() {
        return imgUrls7;
    }

    public void setImgUrls7(String imgUrls7) {
        this.imgUrls7 = imgUrls7;
    }

    public String getImgUrls8() {
        return imgUrls8;
    }

    public void setImgUrls8(String imgUrls8) {
        this.imgUrls8 = imgUrls8;
    }
}
