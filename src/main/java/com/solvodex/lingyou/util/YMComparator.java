/*
 * Sorts by createDate string in descending order. A null date becomes "", which sorts last.
 */
package com.solvodex.lingyou.util;

import com.solvodex.lingyou.bean.Personality2;

import java.util.Comparator;

/**
 * 按创建日期倒序 (新的在前), 使同一年月的照片排在一起。
 */
public class YMComparator implements Comparator<Personality2> {
	@Override
	public int compare(Personality2 o1, Personality2 o2) {
		String d1 = o1.getCreateDate() == null ? "" : o1.getCreateDate();
		String d2 = o2.getCreateDate() == null ? "" : o2.getCreateDate();
		// Reversed string order matches newest-first only for fixed-width dates such as
		// "yyyy-MM-dd".
		return d2.compareTo(d1);
	}
}
