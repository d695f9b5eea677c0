/*
 * Response wrapper that carries a single Share payload in d alongside the fields BaseResponseModel
 * holds.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.bean.Share;
import com.solvodex.lingyou.live.http.BaseResponseModel;

public class ShareModel extends BaseResponseModel {

    private Share d;

    public Share getD() {
        return d;
    }

    public void setD(Share d) {
        this.d = d;
    }

}
