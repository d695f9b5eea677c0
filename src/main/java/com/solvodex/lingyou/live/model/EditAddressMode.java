/*
 * Response model that adds no fields to the base HTTP response model.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class EditAddressMode extends BaseResponseModel{
}
