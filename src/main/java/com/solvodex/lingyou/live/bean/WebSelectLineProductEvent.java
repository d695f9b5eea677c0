/*
 * Mutable serializable pairing of an int type with a CommonEventBean item that has its own
 * separate type; the two are set independently.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class WebSelectLineProductEvent implements Serializable {
    private CommonEventBean item;
    private int type;

    public CommonEventBean getItem() {
        return item;
    }

    public int getType() {
        return type;
    }

    public void setItem(CommonEventBean item) {
        this.item = item;
    }

    public void setType(int type) {
        this.type = type;
    }
}
