/*
 * Computes the MD5 digest of a byte array as 32 lowercase hex digits, or null if MD5 is not
 * available.
 */
package com.solvodex.lingyou.util;

import java.security.MessageDigest;

/**
 * MD5 摘要, 32位小写十六进制
 */
public class MD5_2 {
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : md) {
				// The mask gives a value from 0 to 255, printed as two digits, so 16 digest bytes
				// make 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
