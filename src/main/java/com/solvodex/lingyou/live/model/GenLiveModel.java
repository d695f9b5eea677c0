/*
 * Response model wrapping a GenLive as its payload d, exposed through an unchecked getter and
 * setter.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class GenLiveModel extends BaseResponseModel {

    private GenLive d;

    public GenLive getD() {
        return d;
    }

    public void setD(GenLive d) {
        this.d = d;
    }

}
