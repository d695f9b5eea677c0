/*
 * Returns true for text holding any code point above 0xFFFF, or in U+2600 to U+27BF, or in U+FE00
 * to U+FE0F. It steps by whole code points, so a surrogate pair is judged as one character. null
 * gives false.
 */
package com.solvodex.lingyou.util;

/**
 * 输入检查
 */
public class InputCheck {
	/** 是否含表情符号 (不在基本多文种平面内的字符或常见符号区) */
	public static boolean containsEmoji(String source) {
		if (source == null) {
			return false;
		}
		for (int i = 0; i < source.length(); ) {
			int cp = source.codePointAt(i);
			if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0xFE00 && cp <= 0xFE0F)) {
				return true;
			}
			i += Character.charCount(cp);
		}
		return false;
	}
}
