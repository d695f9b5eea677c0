/*
 * One stored search entry: an int id, the searched name, and its creation time. The time is kept
 * as a string rather than a date type, so sorting by it is textual.
 */
package com.solvodex.lingyou.bean;

public class SearchHistoryInfo {
    private int id;
    private String name;
    private String createtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
