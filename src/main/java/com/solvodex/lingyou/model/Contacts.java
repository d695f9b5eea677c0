/*
 * Immutable search item whose pinyin is computed once with Pinyin4jUtil in the constructor and
 * reused for sorting and matching.
 */
package com.solvodex.lingyou.model;

import com.solvodex.lingyou.util.Pinyin4jUtil;

/**
 * 搜索用的一项 (城市名), 带其拼音。
 */
public class Contacts {
	private final String name;
	private final String pinyin;

	public Contacts(String name) {
		this.name = name;
		this.pinyin = Pinyin4jUtil.getPinYin(name);
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}
}
