/*
 * Thin wrappers over fastjson's JSON class that convert strings to lists, objects and maps and
 * back. Each returns null for null input, and the parsing methods also return null for an empty
 * string.
 */
package com.solvodex.lingyou.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * json数据转换类，利用fastjson
 */
public class FastJsonUtil {
	/**
	 * @param jsonString
	 * @param beanClazz
	 * @return 如果是错误的数据类型为null
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> stringToList(String jsonString, Class<T> beanClazz) {
		List<T> cloudServiceInfoList = null;
		// The equals call comes first without risk, because "".equals(null) is false. Parse errors
		// are not caught here and reach the caller.
		if (!"".equals(jsonString) && jsonString != null) {
			@SuppressWarnings("rawtypes")
			List clist = new ArrayList();
			clist = JSON.parseArray(jsonString, beanClazz);
			cloudServiceInfoList = clist;
		}
		return cloudServiceInfoList;

	}

	/**
	 * 将listTostring
	 * 
	 * @param cloudServiceInfoList
	 */
	public static <T> String listToString(List<T> cloudServiceInfoList) {
		String cloudSrvInfo = null;
		if (cloudServiceInfoList != null) {
			cloudSrvInfo = JSON.toJSONString(cloudServiceInfoList);
		}
		return cloudSrvInfo;
	}

	public static String objectToString(Object obj) {
		String objString = null;
		if (obj != null) {
			objString = JSON.toJSONString(obj);
		}
		return objString;
	}

	public static <T> T stringToObject(String jsonString, Class<T> beanClazz) {
		T obj = null;
		if (!"".equals(jsonString) && jsonString != null) {
			try {
				// Unlike stringToList, malformed JSON is caught here and gives null, so a null
				// result means either empty input or a failed parse.
				obj = JSON.parseObject(jsonString, beanClazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * 将Map转换为String
	 */
	public static <K, V> String mapToString(HashMap<K, V> map) {
		String mapString = null;
		if (map != null) {
			mapString = JSON.toJSONString(map);
		}
		return mapString;
	}

	/**
	 * 将String转换为Map
	 * 
	 * @param jsonString
	 */
	@SuppressWarnings("unchecked")
	public static <K, V> HashMap<K, V> stringToMap(String jsonString, HashMap<K, V> hashMap) {
		// 输入为 null 或空串时返回 null, 否则把 JSON 对象文本解析成 HashMap。
		HashMap<K, V> resultMap = null;
		if (jsonString != null && !"".equals(jsonString)) {
			// The text is parsed into a raw HashMap, so K and V are not checked at runtime.
			resultMap = JSON.parseObject(jsonString, HashMap.class);
		}
		return resultMap;
	}
}
