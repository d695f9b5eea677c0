/*
 * A HashMap whose put, putAll, remove and clear throw a RuntimeException while a read-only flag is
 * set, plus a helper that strips entries whose values are null or print as empty text.
 */
package com.solvodex.lingyou.util.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DTO<K, V> extends HashMap<K, V> implements Serializable {
	private static final long serialVersionUID = -6377960213315892547L;
	/**
	 * Starts false, so a new map is writable until setReadonly(true) is called.
	 */
	private boolean readonly = false;

	@Override
	public V put(K objKey, V objValue) {
		if (readonly) {
			throw new RuntimeException("属性只读");
		}
		return super.put(objKey, objValue);
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> m) {
		if (readonly) {
			throw new RuntimeException("属性只读");
		}
		super.putAll(m);
	}

	@Override
	public V remove(Object key) {
		if (readonly) {
			throw new RuntimeException("属性只读");
		}
		return super.remove(key);
	}

	@Override
	public void clear() {
		if (readonly) {
			throw new RuntimeException("属性只读");
		}
		super.clear();
	}

	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}

	/**
	 * 移除值为null或空字符串的项
	 */
	public void removeEmptyValueItem() {
		Iterator<Map.Entry<K, V>> it = entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<K, V> entry = it.next();
			// Because of String.valueOf, any value whose toString is empty is removed too, while
			// values such as "0" or " " are kept.
			if (entry.getValue() == null || "".equals(String.valueOf(entry.getValue()))) {
				it.remove();
			}
		}
	}

}
