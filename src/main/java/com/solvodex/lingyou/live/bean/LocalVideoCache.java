/*
 * Serializable holder for a list of local video beans, starting as an empty list.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoCache implements Serializable {
    List<LocalVideoBean> list = new ArrayList<>();

    public List<LocalVideoBean> getList() {
        return list;
    }

    /**
     * Replaces the list reference, so passing null makes getList return null.
     */
    public void setList(List<LocalVideoBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "LocalVideoCache{" +
                "list=" + list +
                '}';
    }
}
