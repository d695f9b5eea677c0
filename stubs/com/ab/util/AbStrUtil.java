// 代替 AndBase 的 com.ab.util.AbStrUtil：app 调用的字符串检查和格式化。
package com.ab.util;

import java.util.regex.Pattern;

public class AbStrUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 是否 11 位大陆手机号（1 开头，第二位 3-9，再 9 位数字） */
    public static boolean isMobileNo(String str) {
        return str != null && MOBILE.matcher(str.trim()).matches();
    }

    /** 一位数补成两位（"3" 得 "03"），其他原样返回 */
    public static String strFormat2(String str) {
        if (str != null && str.length() == 1) {
            return "0" + str;
        }
        return str;
    }
}
