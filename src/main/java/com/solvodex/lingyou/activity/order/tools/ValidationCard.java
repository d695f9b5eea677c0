/*
 * Validates an identity number in a fixed order of checks and returns the first failing message,
 * or "" when every check passes. A 15-digit number is widened to the 17-digit body first, so the
 * same date, area and checksum code serves both lengths.
 */
package com.solvodex.lingyou.activity.order.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 校验大陆身份证号（15 或 18 位）：数字、出生日期、地区码，18 位的还校验校验位
 */
public class ValidationCard {

	/**
	 * Each of the 17 body digits is multiplied by the weight at the same index, and the sum mod 11
	 * picks a character from CHECK_CODES.
	 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";
	/**
	 * Codes are wrapped in commas so a lookup of ",NN," can only match a whole two-digit entry,
	 * never half of two neighbours.
	 */
	private static final String AREA_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

	/**
	 * 号码有效返回 ""，否则返回要提示的文字；15 位号码按年份前补 "19" 的 18 位号码读
	 */
	public String IDCardValidate(String IDStr) throws ParseException {
		if (IDStr == null || (IDStr.length() != 15 && IDStr.length() != 18)) {
			return "身份证号码长度应该为15位或18位。";
		}
		String ai;
		if (IDStr.length() == 18) {
			ai = IDStr.substring(0, 17);
		} else {
			// The birth part "491231" of a 15-digit number becomes year "1949", giving the same
			// 17-character layout as an 18-digit body.
			ai = IDStr.substring(0, 6) + "19" + IDStr.substring(6, 15);
		}
		if (!ai.matches("[0-9]{17}")) {
			return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
		}
		String year = ai.substring(6, 10);
		String month = ai.substring(10, 12);
		String day = ai.substring(12, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// With leniency off, a date such as month 13 or February 30 fails to parse instead of
		// rolling over into the next month.
		format.setLenient(false);
		Date birthday;
		try {
			birthday = format.parse(year + "-" + month + "-" + day);
		} catch (ParseException e) {
			return "身份证生日无效。";
		}
		Calendar now = Calendar.getInstance();
		// Age counts calendar years only, so anything up to 150 years back passes, and a date
		// later than now is rejected.
		int age = now.get(Calendar.YEAR) - Integer.parseInt(year);
		if (age > 150 || birthday.after(now.getTime())) {
			return "身份证生日不在有效范围。";
		}
		if (AREA_CODES.indexOf("," + ai.substring(0, 2) + ",") < 0) {
			return "身份证地区编码错误。";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (ai.charAt(i) - '0') * WEIGHTS[i];
		}
		// For example, a sum of 123 gives 123 % 11 = 2 and the expected final character 'X'; a
		// lowercase 'x' also matches because of toUpperCase.
		char check = CHECK_CODES.charAt(sum % 11);
		if (IDStr.length() == 18 && Character.toUpperCase(IDStr.charAt(17)) != check) {
			return "身份证无效，不是合法的身份证号码";
		}
		return "";
	}
}
