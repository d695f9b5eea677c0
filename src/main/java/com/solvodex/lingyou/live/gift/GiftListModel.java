package com.solvodex.lingyou.live.gift;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.io.Serializable;

public class GiftListModel extends BaseResponseModel implements Serializable {
    private String d;

    public String getD() {
        return d;
    }
}
