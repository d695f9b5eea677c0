/*
 * Response model exposing its HnIsBindMoblieBean payload d as a public field and through a getter.
 */
package com.solvodex.lingyou.live.bean;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HnIsBindMoblieMode extends BaseResponseModel {

    public HnIsBindMoblieBean d;

    public HnIsBindMoblieBean getD() {
        return d;
    }


}
