/*
 * Has no members of its own; every field and method comes from CommonResult.
 */
package com.solvodex.lingyou.bean;

import com.solvodex.lingyou.bean.other.CommonResult;

public class SetPrimaryPhotoResult extends CommonResult {
}
