/*
 * Collects a list of string maps together with a separate code map. Both are created empty, so the
 * getters never return null.
 */
package com.solvodex.lingyou.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultBean {
	
	private List<Map<String,String>> resultlist=new ArrayList<Map<String,String>>();
	
	private Map<String,String> resultcodeMap=new HashMap<String,String>();

	/**
	 * Returns the live list, so changes a caller makes to it affect this object.
	 */
	public List<Map<String, String>> getResultlist() {
		return resultlist;
	}

	/**
	 * Appends to the existing list rather than replacing it, so calling it twice keeps both
	 * batches, and a null argument throws.
	 */
	public void setResultlist(List<Map<String, String>> resultlist) {
		this.resultlist.addAll(resultlist);
	}

	public Map<String, String> getResultcodeMap() {
		return resultcodeMap;
	}

	public void putResultcodeMap(String key,String value) {
		this.resultcodeMap.put(key, value);
	}
	
}
