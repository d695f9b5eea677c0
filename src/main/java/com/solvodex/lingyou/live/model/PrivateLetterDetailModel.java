/*
 * Extends BaseResponseModel with d, a PrivateLetterDetail page read through getD and null if
 * absent.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.io.Serializable;

public class PrivateLetterDetailModel extends BaseResponseModel implements Serializable {
    private PrivateLetterDetail d;

    public PrivateLetterDetail getD() {
        return d;
    }
}
