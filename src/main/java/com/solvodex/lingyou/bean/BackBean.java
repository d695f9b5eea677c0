/*
 * Models a nested response. The outer object holds a single DBean, which carries a notify string
 * and a ProductBean describing one product by id, title, image, sale price and web address. All
 * three classes are plain holders with getters and setters.
 */
package com.solvodex.lingyou.bean;

public class BackBean {
    /**
     * The outer wrapper has only this field; it is null until setD is called.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String notify;
        private ProductBean product;

        public String getNotify() {
            return notify;
        }

        public void setNotify(String notify) {
            this.notify = notify;
        }

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }
    }

    public static class ProductBean {
        /**
         * This is the product's only int field; it reads 0 when never set.
         */
        private int have;
        private String id;
        private String imgUrl;
        /**
         * Sale price is kept as a String, so no numeric formatting happens here.
         */
        private String salePrice;
        private String title;
        private String webUrl;

        public int getHave() {
            return have;
        }

        public void setHave(int have) {
            this.have = have;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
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
}
