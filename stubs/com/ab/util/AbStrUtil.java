// Replaces com.ab.util.AbStrUtil (AndBase): the string checks and formats the app calls.
package com.ab.util;

import java.util.regex.Pattern;

public class AbStrUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Whether the text is an 11-digit mainland mobile number (1, then 3-9, then 9 digits). */
    public static boolean isMobileNo(String str) {
        return str != null && MOBILE.matcher(str.trim()).matches();
    }

    /** Pads a one-digit number to two digits ("3" gives "03"); other text is returned as it is. */
    public static String strFormat2(String str) {
        if (str != null && str.length() == 1) {
            return "0" + str;
        }
        return str;
    }
}
