/*
 * Response model whose payload d is a list of HnCoinListBean; getD returns that same list
 * reference, which is null until assigned.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.bean.HnCoinListBean;
import com.solvodex.lingyou.live.http.BaseResponseModel;

import java.util.List;

public class HnCoinListMode extends BaseResponseModel {
    public List<HnCoinListBean> d;

    public List<HnCoinListBean> getD() {
        return d;
    }
}
