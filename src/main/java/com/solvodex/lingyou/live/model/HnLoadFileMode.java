/*
 * Extends BaseResponseModel with a single url string exposed by a getter.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.io.Serializable;

public class HnLoadFileMode extends BaseResponseModel implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
