package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class HnCoinListBean implements Serializable {
    private String coin;
    private String dot;
    private int give;
    private String money;

    public String getCoin() {
        return coin;
    }

    public String getDot() {
        return dot;
    }

    public int getGive() {
        return give;
    }

    public String getMoney() {
        return money;
    }
}
