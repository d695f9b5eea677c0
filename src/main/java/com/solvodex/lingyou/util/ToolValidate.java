/*
 * Checks for an 11-digit number made of 1, a digit from 3 to 9, then nine digits, e.g.
 * "13800138000" passes; null fails.
 */
package com.solvodex.lingyou.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ToolValidate {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 11位手机号 */
	public static boolean isMobileNo(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
