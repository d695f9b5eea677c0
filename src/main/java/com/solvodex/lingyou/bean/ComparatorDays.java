/*
 * Orders maps by their startTime values. Two missing values count as equal, a missing value sorts
 * before any present one, and present values compare as strings, character by character.
 */
package com.solvodex.lingyou.bean;

import java.util.Comparator;
import java.util.Map;

/**
 * 按出行日期 startTime 排序行程状态列表
 */
public class ComparatorDays implements Comparator<Map<String,String>> {
    @Override
    public int compare(Map<String, String> lhs, Map<String, String> rhs) {
        String l = lhs.get("startTime");
        String r = rhs.get("startTime");
        if (l == null) {
            return r == null ? 0 : -1;
        }
        return r == null ? 1 : l.compareTo(r);
    }
}
