/*
 * Response model wrapping an HnBindWeChatBean from the bean package in public field d, with only a
 * getter.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.bean.HnBindWeChatBean;
import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HnBindWeChatModel extends BaseResponseModel {
    public HnBindWeChatBean d;

    public HnBindWeChatBean getD() {
        return d;
    }
}
