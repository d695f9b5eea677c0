/*
 * Response model wrapping an HnHomePBackBean in private field d, so getD and setD are the only
 * access from outside.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.bean.HnHomePBackBean;
import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HnHomePBackMode extends BaseResponseModel {
    private HnHomePBackBean d;

    public HnHomePBackBean getD() {
        return d;
    }

    public void setD(HnHomePBackBean d) {
        this.d = d;
    }
}
