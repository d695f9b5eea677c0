/*
 * Serializable nested response in which d holds a product describing one item: id, title, image
 * and web URLs, a sale price string and an int have value. Every field is public and is also
 * exposed through a getter.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class RoomInfoBean implements Serializable {

    /** FastJson 填充公有字段 */
    public DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean implements Serializable {
        /**
         * This stays null when the response has no product, so callers of getProduct need to check
         * it before reading fields.
         */
        public ProductBean product;

        public ProductBean getProduct() {
            return product;
        }

        public static class ProductBean implements Serializable {
            /**
             * have defaults to 0 when absent; the sale price is a string and is not parsed here.
             */
            public int have;
            public String id;
            public String imgUrl;
            public String salePrice;
            public String title;
            public String webUrl;

            public int getHave() {
                return have;
            }

            public String getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public String getTitle() {
                return title;
            }

            public String getWebUrl() {
                return webUrl;
            }
        }
    }
}
