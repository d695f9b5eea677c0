/*
 * A Serializable parameter object built in one of two ways: from a type and a keyword, or from a
 * list of tags.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;
import java.util.List;

public class HomeLineParam implements Serializable {
    private int type;
    private String keyWord;
    private int fromPager;
    private List<String> tagsList;

    /**
     * There is no no-argument constructor. Each constructor leaves the other's fields at their
     * defaults, which are null or 0 for type and fromPager. fromPager is therefore set only
     * through its setter.
     */
    public HomeLineParam(int type, String keyWord) {
        this.type = type;
        this.keyWord = keyWord;
    }

    public HomeLineParam(List<String> tagsList) {
        this.tagsList = tagsList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getFromPager() {
        return fromPager;
    }

    public void setFromPager(int fromPager) {
        this.fromPager = fromPager;
    }

    public List<String> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<String> tagsList) {
        this.tagsList = tagsList;
    }
}
