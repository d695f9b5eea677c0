/*
 * Hashes a string's UTF-8 bytes through MD5_2, so it returns that method's hex string or null.
 */
package com.solvodex.lingyou.util;

import java.nio.charset.StandardCharsets;

/**
 * MD5 (32位小写十六进制)
 */
public class MD5Util {
	public static String getMD5(String str) {
		return MD5_2.getMessageDigest(str.getBytes(StandardCharsets.UTF_8));
	}
}
