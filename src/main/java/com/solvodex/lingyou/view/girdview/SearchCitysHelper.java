/*
 * A single shared instance holds a copy of the cities given to bindData and a result list that
 * each search clears and refills. Callers run searchCitysByInputValue and then read
 * getSearchCitysResult, which returns the live list that the next search overwrites.
 */
package com.solvodex.lingyou.view.girdview;

import com.solvodex.lingyou.bean.other.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 城市搜索: 在 bindData 给出的城市中, 按名称包含或拼音开头匹配输入 (不分大小写)。
 */
public class SearchCitysHelper {
	private static final SearchCitysHelper INSTANCE = new SearchCitysHelper();
	private final List<City> mAllCitys = new ArrayList<City>();
	private final List<City> mResult = new ArrayList<City>();

	public static SearchCitysHelper getInstance() {
		return INSTANCE;
	}

	public void bindData(List<City> citys) {
		mAllCitys.clear();
		if (citys != null) {
			mAllCitys.addAll(citys);
		}
	}

	/** input 为 null 时清空结果 */
	public void searchCitysByInputValue(String input) {
		mResult.clear();
		if (input == null) {
			return;
		}
		// Locale.US keeps lowercasing consistent regardless of the device locale.
		String key = input.toLowerCase(Locale.US);
		for (City c : mAllCitys) {
			String name = c.getAreaName() == null ? "" : c.getAreaName();
			String pinyin = c.getSortKey() == null ? "" : c.getSortKey().toLowerCase(Locale.US);
			// The name is matched against the raw input and the lowercased sort key against the
			// lowercased input. An empty input matches every city, because contains("") and
			// startsWith("") are both true.
			if (name.contains(input) || pinyin.startsWith(key)) {
				mResult.add(c);
			}
		}
	}

	public List<City> getSearchCitysResult() {
		return mResult;
	}
}
