/*
 * Converts between a delimited string and a list of its parts, for a separator given by the
 * caller.
 */
package com.solvodex.lingyou.util;

import android.text.TextUtils;

import java.util.ArrayList;

public class String2ArrayUtil {
    /**
     * The bar is escaped because split treats its argument as a regular expression, where a bare |
     * means "or".
     */
    public static final String SPLIT_STR = "\\|";

    /**
     * 传入一个 str 返回一个 array
     */
    public static ArrayList string2Array(String element, String splitStr) {
        ArrayList<String> cities = new ArrayList<String>();
        String[] cityArray = null;
        if (!TextUtils.isEmpty(element)) {
            // "a|b|c" with SPLIT_STR gives [a, b, c]. Trailing empty parts are dropped, so "a|b|"
            // gives [a, b]. Null or empty input returns an empty list.
            cityArray = element.split(splitStr);
            for (int i = 0; i < cityArray.length; i++) {
                cities.add(cityArray[i]);
            }
        }
        return cities;
    }

    /**
     * 传入一个 array 和分割数值 转换成一个拼接数据的 字符串
     */
    public static String array2String(ArrayList<String> stringList, String splitStr) {
        // Null or empty input returns "".
        StringBuilder stringBuilder = new StringBuilder("");
        if (stringList != null && stringList.size() != 0) {
            String[] cities = stringList.toArray(new String[stringList.size()]);
            for (int i = 0; i < cities.length; i++) {
                if (i == cities.length - 1) {
                    stringBuilder.append(cities[i]);
                } else {
                    // splitStr is appended as literal text, so joining [a, b] with "|" gives
                    // "a|b"; passing SPLIT_STR would insert the backslash too.
                    stringBuilder.append(cities[i] + splitStr);
                }
            }
        }
        return stringBuilder.toString();
    }

}
