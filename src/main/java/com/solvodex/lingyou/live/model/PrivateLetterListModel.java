/*
 * Response model wrapping a PrivateLetterList as private payload d, read and replaced through getD
 * and setD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class PrivateLetterListModel extends BaseResponseModel {
    private PrivateLetterList d;

    public PrivateLetterList getD() {
        return d;
    }

    public void setD(PrivateLetterList d) {
        this.d = d;
    }
}
