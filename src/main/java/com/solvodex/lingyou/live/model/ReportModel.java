/*
 * Extends BaseResponseModel with d, a list of strings read through getD and null if absent.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.io.Serializable;
import java.util.List;

public class ReportModel extends BaseResponseModel implements Serializable {
    private List<String> d;

    public List<String> getD() {
        return d;
    }
}
