package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class PrivateGiftSocket implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
    }
}
