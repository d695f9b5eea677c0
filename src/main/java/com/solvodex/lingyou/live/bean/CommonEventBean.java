/*
 * Mutable serializable item with an id, a name and an int type that defaults to 0 until it is set.
 * WebSelectLineProductEvent carries one of these as its item.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class CommonEventBean implements Serializable {
    private String id;
    private String name;
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
