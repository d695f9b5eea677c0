/*
 * Response model wrapping an HnPersionFocusBean in public field d, which can be read directly or
 * through getD and setD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.bean.HnPersionFocusBean;
import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HnPersionFocusMode extends BaseResponseModel {
    public HnPersionFocusBean d;

    public HnPersionFocusBean getD() {
        return d;
    }

    public void setD(HnPersionFocusBean d) {
        this.d = d;
    }
}
