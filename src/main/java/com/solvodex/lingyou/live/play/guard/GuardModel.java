/*
 * Response model holding guard data in the private field d, which is reachable only through its
 * getter and setter.
 */
package com.solvodex.lingyou.live.play.guard;

import com.solvodex.lingyou.live.http.BaseResponseModel;

/**
 * @Desc 守护model
 */
public class GuardModel extends BaseResponseModel {

    private GuardData d;

    public GuardData getD() {
        return d;
    }

    public void setD(GuardData d) {
        this.d = d;
    }
}
