/*
 * Static checks for form input: an empty test and regex checks for a six-digit code, a positive
 * integer and a number with at most two decimals, plus a numeric greater-than comparison. The
 * regex and parse helpers throw on null input instead of returning false.
 */
package com.solvodex.lingyou.util;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 判断字符串是否为空
     * @param str
     * @return 有空返回true
     */
    public static boolean isNull(String str){
        // Whitespace such as " " counts as non-empty; only null and "" return true.
        return "".equals(str) || (str == null) ? true : false;
    }
    
    /**
     * 判断字符串是否为6位数字
     * @param str
     * @return true,false
     */
    public static boolean isSixNum(String str){
    	String regs = "\\d{6}";
    	// Pattern.matches needs the whole string to match, so "1234567" fails; a null str throws
    	// NullPointerException.
    	boolean isMatched =Pattern.matches(regs,str);
		return isMatched;
	}
    
    /**
     * 检查大于等于1的整数
     */
    public static boolean isWholeNumber(String str){
    	// "10" and "7" match; "0", "01" and "1.5" do not.
    	String reg="^[1-9]+\\d*$";
    	boolean isMatched =Pattern.matches(reg, str);
    	return isMatched;
    }
    
    /**
     *     大小比较
     */
    public static boolean isComparisonSiz(String a,String b){
    	// Comparison is strict: "2" against "2.0" returns false. Non-numeric text throws
    	// NumberFormatException.
    	double ad=Double.parseDouble(a);
    	double bd=Double.parseDouble(b);
    	if(ad>bd){
    		return true;
    	}
    	return false;
    }
    
    /**
     *  检查整数和二位小数
     */
    public static boolean isPatter(String str){
    	// "12", "12.5" and "12.50" match; "12.", ".5" and "12.345" do not.
    	String reg="^[0-9]+(\\.[0-9]{1,2})?$";
    	boolean isMatched =Pattern.matches(reg, str);
    	return isMatched;
    }
}
