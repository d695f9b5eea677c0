/*
 * Adds no fields or methods, so it carries only what BaseResponseModel itself declares.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class AuthenticationMode extends BaseResponseModel {
}
