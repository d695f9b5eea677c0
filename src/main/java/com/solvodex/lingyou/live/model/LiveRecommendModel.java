/*
 * Response model whose private payload d is a list of LiveRecommendItem from the bean package;
 * getD returns the stored list itself, which may be null.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.bean.LiveRecommendItem;
import com.solvodex.lingyou.live.http.BaseResponseModel;

import java.util.List;

public class LiveRecommendModel extends BaseResponseModel {

    private List<LiveRecommendItem> d;

    public List<LiveRecommendItem> getD() {
        return d;
    }

    public void setD(List<LiveRecommendItem> d) {
        this.d = d;
    }
}
