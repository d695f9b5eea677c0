/*
 * Response model wrapping a PublicMessageInfo as payload d; the sample below lists the counters it
 * mirrors, some as numbers and some as quoted strings.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class MessageModel extends BaseResponseModel {


    /**
     * d : {"lebaflower":0,"laba":0,"lefan":0,"message":0,"letter":0,"logs":0,"useweek":0,"userdays":"1","month_flower":"111"}
     */

    private PublicMessageInfo d;

    public PublicMessageInfo getD() {
        return d;
    }

    public void setD(PublicMessageInfo d) {
        this.d = d;
    }


}
