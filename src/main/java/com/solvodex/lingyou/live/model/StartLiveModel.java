/*
 * Response wrapper whose payload d is the StartLive result, read through getD().
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.io.Serializable;

public class StartLiveModel extends BaseResponseModel implements Serializable {
    private StartLive d;

    public StartLive getD() {
        return d;
    }
}
