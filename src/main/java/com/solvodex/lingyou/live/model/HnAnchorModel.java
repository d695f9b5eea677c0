/*
 * Response model carrying one anchor bean in its payload field d, with a getter and setter.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

/**
 * 主播数据Model
 */
public class HnAnchorModel extends BaseResponseModel {
    public HnAnchorBean d;


    public HnAnchorBean getD() {
        return d;
    }

    public void setD(HnAnchorBean d) {
        this.d = d;
    }

}
