/*
 * Serializable record of one image with id, lineId, secId and imgUrl2, all held as text. No
 * constructor is declared, so all four fields start null, and nothing here checks the ids.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;

public class LineImg implements Serializable {
    private String id;
    private String lineId;
    private String secId;
    private String imgUrl2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getSecId() {
        return secId;
    }

    public void setSecId(String secId) {
        this.secId = secId;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }
}
