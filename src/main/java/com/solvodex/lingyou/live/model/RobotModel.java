/*
 * Extends BaseResponseModel with d as an int, which reads 0 when absent.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.io.Serializable;

public class RobotModel extends BaseResponseModel implements Serializable {
    private int d;

    public int getD() {
        return d;
    }
}
