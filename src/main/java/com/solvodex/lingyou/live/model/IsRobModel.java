/*
 * Response model wrapping an IsRob as payload d; the sample below shows the response shape it
 * mirrors.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class IsRobModel extends BaseResponseModel {

    /**
     * msg : 成功
     * d : {"isrob":false,"state":1}
     */

    private IsRob d;

    public IsRob getD() {
        return d;
    }

    public void setD(IsRob d) {
        this.d = d;
    }

}
