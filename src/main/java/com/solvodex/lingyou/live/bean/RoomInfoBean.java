package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class RoomInfoBean implements Serializable {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean implements Serializable {
        private String product;

        public String getProduct() {
            return product;
        }
    }
}
