package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class RoomInfoBean implements Serializable {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean implements Serializable {
        private ProductBean product;

        public ProductBean getProduct() {
            return product;
        }

        public static class ProductBean implements Serializable {
            private int have;
            private String id;
            private String imgUrl;
            private String salePrice;
            private String title;
            private String webUrl;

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
