/*
 * Response model holding a HotLiveBean2 as its public payload d, with a plain getter and setter.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HotLiveListModel2 extends BaseResponseModel {

    public HotLiveBean2 d;

    public HotLiveBean2 getD() {
        return d;
    }

    public void setD(HotLiveBean2 d) {
        this.d = d;
    }

}
