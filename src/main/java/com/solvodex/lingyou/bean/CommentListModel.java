/*
 * Extends BaseResponseModel with two more fields, a String consume and a CommentListBean d, each
 * read and written through plain accessors.
 */
package com.solvodex.lingyou.bean;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class CommentListModel extends BaseResponseModel {
    private String consume;
    private CommentListBean d;


    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public CommentListBean getD() {
        return d;
    }

    public void setD(CommentListBean d) {
        this.d = d;
    }
}
