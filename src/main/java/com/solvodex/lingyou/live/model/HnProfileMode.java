/*
 * Extends BaseResponseModel with d, an HnProfileBean read through getD and null if absent.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.io.Serializable;

public class HnProfileMode extends BaseResponseModel implements Serializable {
    private HnProfileBean d;

    public HnProfileBean getD() {
        return d;
    }
}
