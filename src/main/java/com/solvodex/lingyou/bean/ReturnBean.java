/*
 * Holds two string maps, one for codes and one for content. Both start empty and are filled one
 * entry at a time.
 */
package com.solvodex.lingyou.bean;

import java.util.HashMap;
import java.util.Map;

public class ReturnBean {
	private Map<String,String> mapCode = new HashMap<String,String>();
	private Map<String,String> mapContent = new HashMap<String,String>();

	public Map<String, String> getMapCode() {
		return mapCode;
	}

	/**
	 * Replaces any earlier value stored under the same key.
	 */
	public void putMapCode(String key, String content) {
		this.mapCode.put(key, content);
	}
	
	/**
	 * Returns the live map rather than a copy.
	 */
	public Map<String, String> getMapContent() {
		return mapContent;
	}

	public void putMapContent(String key, String content) {
		this.mapContent.put(key, content);
	}
}
