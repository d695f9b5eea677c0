/*
 * Response model wrapping a MyProfitBean from the bean package in public field d, with a plain
 * getter and setter.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.bean.MyProfitBean;
import com.solvodex.lingyou.live.http.BaseResponseModel;

public class MyProfitMode extends BaseResponseModel {
    public MyProfitBean d;

    public MyProfitBean getD() {
        return d;
    }

    public void setD(MyProfitBean d) {
        this.d = d;
    }
}
