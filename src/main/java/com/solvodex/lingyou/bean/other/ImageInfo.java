/*
 * Pairs an image URL with an int sequence number that is 0 by default, and is Serializable so it
 * can pass through Java serialization.
 */
package com.solvodex.lingyou.bean.other;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private int seq;
    private String imgUrl;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
