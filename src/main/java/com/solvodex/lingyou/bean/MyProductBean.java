/*
 * A page of product entries: totalPageNo plus a list of nested ResultBean items. Each item has
 * title, imgUrl2, salePrice, destCitys and webUrl as strings.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class MyProductBean {
    /**
     * totalPageNo is an int that defaults to 0. There is no current-page field here, so the caller
     * tracks which page it asked for.
     */
    private int totalPageNo;
    private List<ResultBean> result;

    public int getTotalPageNo() {
        return totalPageNo;
    }

    public void setTotalPageNo(int totalPageNo) {
        this.totalPageNo = totalPageNo;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String title;
        private String imgUrl2;
        /**
         * salePrice is text, so price sorting or totals must parse it first. destCitys is likewise
         * one String, not a list, so this class gives no per-city access.
         */
        private String salePrice;
        private String destCitys;
        private String webUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl2() {
            return imgUrl2;
        }

        public void setImgUrl2(String imgUrl2) {
            this.imgUrl2 = imgUrl2;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }

        public String getDestCitys() {
            return destCitys;
        }

        public void setDestCitys(String destCitys) {
            this.destCitys = destCitys;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    }
}
