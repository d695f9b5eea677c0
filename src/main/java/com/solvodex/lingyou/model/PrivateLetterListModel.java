/*
 * Adds a single payload field d, of type PrivateLetterList, to the shared BaseResponseModel
 * response fields, exposed through a plain getter and setter.
 */
package com.solvodex.lingyou.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.model.PrivateLetterList;

/**
 * 私信列表实体
 */
public class PrivateLetterListModel extends BaseResponseModel {
    private PrivateLetterList d;

    public PrivateLetterList getD() {
        return d;
    }

    public void setD(PrivateLetterList d) {
        this.d = d;
    }
}
