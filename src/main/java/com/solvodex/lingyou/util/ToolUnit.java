/*
 * Converts dp to pixels with rounding, and amounts in fen to yuan strings.
 */
package com.solvodex.lingyou.util;

import android.content.Context;

import java.math.BigDecimal;

/**
 * 单位换算
 */
public class ToolUnit {
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, float dip) {
		return dipToPx(context, dip);
	}

	/** 分 -> 元, 两位小数 */
	public static String minuteToUnitary(long minute) {
		// Division by 100 always terminates, so the result is exact before scaling, e.g. 1999
		// gives "19.99" and 100 gives "1.00".
		return new BigDecimal(minute).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
	}

	public static String minuteToUnitary(String minute) {
		if (minute == null || minute.trim().length() == 0) {
			return "0.00";
		}
		// Blank input gives "0.00" and text that is not a number throws NumberFormatException.
		// Decimals round half up, e.g. "12.345" gives "0.12".
		return new BigDecimal(minute.trim()).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
	}
}
