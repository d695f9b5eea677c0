/*
 * Turns an object's fields into a string map by calling their getters through reflection.
 */
package com.solvodex.lingyou.util;

import android.annotation.SuppressLint;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BeanUtils {
	/**
	 * Walks the class and each superclass up to Object, and for each declared field looks for a
	 * no-argument method named by getMethodName in that same class; field userId needs getUserId.
	 * Fields without such a method, with a null value, or whose call throws are skipped silently.
	 * A null param gives a null map, and a superclass field with the same name overwrites the
	 * subclass entry because superclasses come later.
	 */
	public static HashMap<String, String> paramToMap(Object param) {
		HashMap<String, String> map = null;
		if (param != null) {
			List<Class<?>> classList = getAllClass(param.getClass());
			map = new HashMap<String, String>();
			for (Class<?> clazz : classList) {
				Field[] fields = clazz.getDeclaredFields();
				if (fields != null) {
					for (Field f : fields) {
						if (f.getName() != null) {
							String methodName = getMethodName(f.getName());
							if (methodName != null) {
								try {
									Method method = clazz.getDeclaredMethod(methodName);
									if (method != null) {
										Object object = method.invoke(param);
										if (object != null) {
											map.put(f.getName(), object.toString());
										}
									}
								} catch (Exception e) {
								}
							}
						}
					}
				}
			}
		}
		return map;
	}


	public final static List<Class<?>> getAllClass(Class<?> clz) {
		List<Class<?>> classList = new ArrayList<Class<?>>();
		classList.add(clz);
		while ((clz = clz.getSuperclass()) != null) {
			classList.add(clz);
		}
	
		return classList;
	}

	/**
	 * Only the first character is capitalized, so "name" gives "getName" and "is"-style getters
	 * never match.
	 */
	@SuppressLint("DefaultLocale")
	private static String getMethodName(String fieldName) {
		return fieldName != null ? "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1) : null;
	}
}
