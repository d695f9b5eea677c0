/*
 * Response wrapper whose payload d is a plain string.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

/**
 * 结果String
 */

public class StringModel extends BaseResponseModel {

    public String d;
}
