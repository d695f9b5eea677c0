/*
 * Response wrapper holding one StopLive payload in d, on top of the BaseResponseModel fields.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class StopLiveModel extends BaseResponseModel {

    private StopLive d;

    public StopLive getD() {
        return d;
    }

    public void setD(StopLive d) {
        this.d = d;
    }

 }
