/*
 * Response model with one public string payload d and no accessors.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HnSettingFocusMode extends BaseResponseModel {
    public String d;
}
