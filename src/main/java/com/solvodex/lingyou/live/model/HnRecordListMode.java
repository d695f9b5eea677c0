/*
 * Response model wrapping a record-list bean in the public field d; it has a getter but no setter.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.bean.HnRecordListBean;
import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HnRecordListMode extends BaseResponseModel {
    public HnRecordListBean d;

    public HnRecordListBean getD() {
        return d;
    }
}
