package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class WebSelectLineProductEvent implements Serializable {
    private String item;
    private String type;

    public String getItem() {
        return item;
    }

    public String getType() {
        return type;
    }

    public void setItem(CommonEventBean item) {
        this.item = item;
    }

    public void setType(int type) {
        this.type = type;
    }
}
