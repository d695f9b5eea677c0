/*
 * Response model whose payload d is a primitive boolean that reads false until set; its getter is
 * named getD, not isD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class GetXpModel extends BaseResponseModel{

    /**
     * d : true
     */

    private boolean d;

    public boolean getD() {
        return d;
    }

    public void setD(boolean d) {
        this.d = d;
    }

}
