/*
 * Response model wrapping an HnPersonFansBean in public field d, which can be read directly or
 * through getD and setD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.bean.HnPersonFansBean;
import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HnPersonFansMode extends BaseResponseModel {
    public HnPersonFansBean d;

    public HnPersonFansBean getD() {
        return d;
    }

    public void setD(HnPersonFansBean d) {
        this.d = d;
    }
}
