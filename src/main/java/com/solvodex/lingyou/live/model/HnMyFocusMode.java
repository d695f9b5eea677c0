/*
 * Extends BaseResponseModel with one field, d, typed as HnMyFocusBean from the bean package and
 * read through getD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.io.Serializable;

public class HnMyFocusMode extends BaseResponseModel implements Serializable {
    private com.solvodex.lingyou.live.bean.HnMyFocusBean d;

    public com.solvodex.lingyou.live.bean.HnMyFocusBean getD() {
        return d;
    }
}
