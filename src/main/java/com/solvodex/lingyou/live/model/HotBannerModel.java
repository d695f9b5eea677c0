/*
 * Response model whose payload d is a list of banner beans, with a getter, a setter and a readable
 * string form.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

import java.util.List;

/**
 * @Desc Banner轮播图
 */
public class HotBannerModel extends BaseResponseModel {
    public List<HotBannerBean> d;

    public List<HotBannerBean> getD() {
        return d;
    }

    public void setD(List<HotBannerBean> d) {
        this.d = d;
    }

    @Override
    public String toString() {
        return "HotBannerModel{" +
                "d=" + d +
                '}';
    }
}
