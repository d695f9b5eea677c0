/*
 * Response model whose payload is the RoomInfo held in field d, read with getD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.io.Serializable;

public class RoomModel extends BaseResponseModel implements Serializable {
    private RoomInfo d;

    public RoomInfo getD() {
        return d;
    }
}
