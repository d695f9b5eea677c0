package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.io.Serializable;

public class HnMyFocusMode extends BaseResponseModel implements Serializable {
    private String d;

    public String getD() {
        return d;
    }
}
