/*
 * Turns each Chinese character into lowercase pinyin without tones and keeps every other char as
 * it is. null gives "".
 */
package com.solvodex.lingyou.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音 (小写、无声调); 非汉字原样保留。
 */
public class Pinyin4jUtil {
	public static String getPinYin(String src) {
		if (src == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				py = null;
			}
			// A character with several readings uses the first one. A char with no reading, or
			// whose conversion throws, is copied, so "中A" gives "zhongA".
			sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
