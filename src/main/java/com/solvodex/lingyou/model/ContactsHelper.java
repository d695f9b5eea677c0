/*
 * Singleton holding a base list and a search-result list. loadContacts returns a pinyin-ordered
 * copy of the base list. parseQwertyInputSearchContacts refills mSearchContacts from the base list
 * on each call.
 */
package com.solvodex.lingyou.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 按名称或拼音搜索联系人
 */
public class ContactsHelper {
	private static final ContactsHelper INSTANCE = new ContactsHelper();

	public List<Contacts> mBaseContacts = new ArrayList<Contacts>();
	public List<Contacts> mSearchContacts = new ArrayList<Contacts>();
	/** 基础数据是否改变过 (改变后需重新排序) */
	private boolean mContactsChanged = true;

	public static ContactsHelper getInstance() {
		return INSTANCE;
	}

	/** mBaseContacts 按拼音排序后的副本 */
	public List<Contacts> loadContacts() {
		// Sorting a copy leaves the order of mBaseContacts unchanged.
		List<Contacts> list = new ArrayList<Contacts>(mBaseContacts);
		Collections.sort(list, new Comparator<Contacts>() {
			@Override
			public int compare(Contacts a, Contacts b) {
				return a.getPinyin().compareTo(b.getPinyin());
			}
		});
		return list;
	}

	public void setContactsChanged(boolean changed) {
		mContactsChanged = changed;
	}

	/** input 为 null 时结果为全部 */
	public void parseQwertyInputSearchContacts(String input) {
		mSearchContacts.clear();
		if (input == null) {
			mSearchContacts.addAll(mBaseContacts);
			return;
		}
		// The name is matched as a case-sensitive substring of the raw input, and the pinyin as a
		// case-insensitive prefix: input "Bei" matches pinyin "beijing" even if the name does not
		// contain "Bei".
		String key = input.toLowerCase(Locale.US);
		for (Contacts c : mBaseContacts) {
			if (c.getName().contains(input) || c.getPinyin().toLowerCase(Locale.US).startsWith(key)) {
				mSearchContacts.add(c);
			}
		}
	}
}
