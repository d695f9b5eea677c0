/*
 * One selectable item with id, name and img text plus a focus flag.
 */
package com.solvodex.lingyou.bean;

public class LiveClassItem {
    private String id;
    private String name;
    private String img;
    /**
     * focus is a plain boolean that defaults to false. Setting it on one item changes no other
     * item, so any single-selection rule is kept by the caller.
     */
    private boolean focus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
