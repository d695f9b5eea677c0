/*
 * Checked exception whose message is meant to be shown to the user as it is.
 */
package com.solvodex.lingyou.util;

/**
 * 请求失败或没有数据, message 为给用户看的原因
 */
public class NoDataException extends Exception {
	public NoDataException(String message) {
		super(message);
	}
}
