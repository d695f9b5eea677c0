/*
 * Response model wrapping an EnterBackRoom as its payload d, with a plain getter and setter and no
 * checks.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class EnterBackRoomModel extends BaseResponseModel {

    private EnterBackRoom d;

    public EnterBackRoom getD() {
        return d;
    }

    public void setD(EnterBackRoom d) {
        this.d = d;
    }

}
