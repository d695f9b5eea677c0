/*
 * Response model wrapping an HnConvertBean in public field d; getD returns null when nothing has
 * been set.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.bean.HnConvertBean;
import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HnConvertMode extends BaseResponseModel {
    public HnConvertBean d;

    public HnConvertBean getD() {
        return d;
    }

    public void setD(HnConvertBean d) {
        this.d = d;
    }
}
