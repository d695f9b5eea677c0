/*
 * Response wrapper carrying one UserDetail payload in d beyond the BaseResponseModel fields.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class UserDetailModel extends BaseResponseModel {


    private UserDetail d;

    public UserDetail getD() {
        return d;
    }

    public void setD(UserDetail d) {
        this.d = d;
    }
}
