/*
 * Response model wrapping an HnWeChatPayBean in public field d, readable through getD; there is no
 * setter.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.bean.HnWeChatPayBean;
import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HnWeChatPayModel extends BaseResponseModel {
    public HnWeChatPayBean d;

    public HnWeChatPayBean getD() {
        return d;
    }
}
