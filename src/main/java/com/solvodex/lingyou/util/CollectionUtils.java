/*
 * Small collection helpers, including converting City lists to maps keyed by id and back.
 */
package com.solvodex.lingyou.util;

import android.annotation.SuppressLint;

import com.solvodex.lingyou.bean.other.City;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

	/**
	 * 集合不等空
	 * 
	 * @param collection
	 * @return true or false
	 */
	public static boolean isNotNull(Collection<?> collection) {
		return collection != null && collection.size() > 0;
	}

	/**
	 * Cities that share an id collapse into one entry, and the last one in list order wins.
	 */
	@SuppressLint("UseSparseArrays")
	public static Map<String, City> list2map(List<City> citys) {
		Map<String, City> maps = new HashMap<String, City>();
		for (City city : citys) {
			maps.put(city.getId(), city);
		}
		return maps;
	}

	/**
	 * The result follows the map's iteration order, which for a HashMap is not the order of the
	 * list it came from.
	 */
	public static List<City> map2list(Map<String, City> maps) {
		List<City> users = new ArrayList<>();
		for (Map.Entry<String, City> entry : maps.entrySet()) {
			users.add(entry.getValue());
		}
		return users;
	}
}
