/*
 * Response model holding a HotLiveBean as its public payload d, with a plain getter and setter.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HotLiveListModel extends BaseResponseModel {

    public HotLiveBean d;

    public HotLiveBean getD() {
        return d;
    }

    public void setD(HotLiveBean d) {
        this.d = d;
    }

}
