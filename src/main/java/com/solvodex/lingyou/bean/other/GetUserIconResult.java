/*
 * Reuses CommonResult's retCode and retMsg as they are and adds no fields.
 */
package com.solvodex.lingyou.bean.other;

public class GetUserIconResult extends CommonResult {
}
