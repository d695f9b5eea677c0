/*
 * Response model holding an HnAnchorInfoBean in the public field d, which can also be reached
 * through getD and setD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HnAnchorInfoMode extends BaseResponseModel {
    public HnAnchorInfoBean d;

    public HnAnchorInfoBean getD() {
        return d;
    }

    public void setD(HnAnchorInfoBean d) {
        this.d = d;
    }
}
