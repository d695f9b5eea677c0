/*
 * Tests text for emptiness after trimming, so "  " counts like null.
 */
package com.ralrazo.library.util;

/**
 * 字符串工具
 */
public class StringUtil {
    /** null 或只有空白时为 true */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
