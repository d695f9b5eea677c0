/*
 * Response model whose payload d is a list of HnObtainTopicBean, with a plain getter and setter.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

import java.util.List;

public class HnObtainTopicMode extends BaseResponseModel {
    public List<HnObtainTopicBean> d;

    public List<HnObtainTopicBean> getD() {
        return d;
    }

    public void setD(List<HnObtainTopicBean> d) {
        this.d = d;
    }

    /**
     * Prints d through the list's own toString, so a null list shows as d=null and each element
     * prints by its own toString.
     */
    @Override
    public String toString() {
        return "HnObtainTopicMode{" +
                "d=" + d +
                '}';
    }
}
