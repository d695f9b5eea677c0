/*
 * Response model wrapping a SendGuard as payload d; the sample shows coin arriving quoted and
 * guardlvl as a bare number.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class SendGuardModel extends BaseResponseModel {

    /**
     * msg : 成功
     * d : {"coin":"99104","guardlvl":4}
     */

    private SendGuard d;

    public SendGuard getD() {
        return d;
    }

    public void setD(SendGuard d) {
        this.d = d;
    }

}
