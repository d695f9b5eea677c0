/*
 * Carries one page of route entries: the current page number and a list of nested ResultBean items
 * holding title, web URL, sale price, image, pay count, summary and a recommend value. There are
 * only plain accessors; no values are derived or checked.
 */
package com.solvodex.lingyou.bean.other;

import java.util.List;

public class WonderfulRouteBean {
    private int currentPageNo;
    private List<ResultBean> result;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * payNum and recommend are ints that read 0 when never set, so a missing value cannot be told
     * apart from a real zero. The other fields are strings and read null.
     */
    public static class ResultBean {
        private String title;
        private String webUrl;
        /**
         * The sale price stays as text, so parse it before any numeric use.
         */
        private String salePrice;
        /**
         * Named imgUrl2; this class has no imgUrl field.
         */
        private String imgUrl2;
        private int payNum;
        private String ptSummary;
        private int recommend;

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

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getImgUrl2() {
            return imgUrl2;
        }

        public void setImgUrl2(String imgUrl2) {
            this.imgUrl2 = imgUrl2;
        }

        public int getPayNum() {
            return payNum;
        }

        public void setPayNum(int payNum) {
            this.payNum = payNum;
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
    }
}
