/*
 * Response model wrapping an HnBindWeChat2Bean in public field d, with a getter but no setter.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HnBindWeChat2Model extends BaseResponseModel {
    public HnBindWeChat2Bean d;

    public HnBindWeChat2Bean getD() {
        return d;
    }
}
