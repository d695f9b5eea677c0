/*
 * Response model whose single payload field d holds a CanLive, read and replaced through getD and
 * setD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class CanLiveModel extends BaseResponseModel {

    private CanLive d;

    public CanLive getD() {
        return d;
    }

    public void setD(CanLive d) {
        this.d = d;
    }
}
