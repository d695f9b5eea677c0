/*
 * Response model whose private payload d is an HnMyFansBean, read and replaced only through getD
 * and setD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.bean.HnMyFansBean;
import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HnMyFansMode extends BaseResponseModel{
    private HnMyFansBean d;

    public HnMyFansBean getD() {
        return d;
    }

    public void setD(HnMyFansBean d) {
        this.d = d;
    }
}
