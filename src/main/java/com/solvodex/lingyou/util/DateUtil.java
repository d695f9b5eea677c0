/*
 * Parses yyyyMMdd day strings, some joined by |, into counts, display ranges and weekday labels.
 * Every parse goes through getDay, which falls back to the current moment when a string does not
 * match that format. Displayed months and days are zero-padded by hand.
 */
package com.solvodex.lingyou.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateUtil {
	/**
	 * split takes a regex, where a bare | would match the empty string everywhere, so it is
	 * escaped.
	 */
	public static final String SPLIT_STR = "\\|";

	/**
	 * Keys follow Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
	 */
	static Map<Integer, String> WEEK_DAY_MAP = new HashMap<Integer, String>();
	static {
		WEEK_DAY_MAP.put(1, "周末");
		WEEK_DAY_MAP.put(2, "周一");
		WEEK_DAY_MAP.put(3, "周二");
		WEEK_DAY_MAP.put(4, "周三");
		WEEK_DAY_MAP.put(5, "周四");
		WEEK_DAY_MAP.put(6, "周五");
		WEEK_DAY_MAP.put(7, "周六");
	}

	/**
	 * 获取带货日期的天数总数
	 * 
	 * @param guide_days
	 * @return
	 */
	public static int getGuideDaysCount(String guide_days) {
		// Counts entries, not distinct days: three values joined by | give 3, and split drops only
		// trailing empty pieces.
		int guideDays = 0;
		if (!TextUtils.isEmpty(guide_days)) {
			String[] days = guide_days.split(SPLIT_STR);
			guideDays = days.length;
		}
		return guideDays;
	}

	/**
	 * 获取带货日期的天数总数
	 * 
	 * @param guide_days
	 * @return
	 */
	public static int getGuideDays(String guide_days) {
		// Computes exactly what getGuideDaysCount does.
		int guideDays = 0;
		if (!TextUtils.isEmpty(guide_days)) {
			String[] days = guide_days.split(SPLIT_STR);
			guideDays = days.length;
		}
		return guideDays;
	}

	public static String getShowGuideDay(String guide_days) {
		String showDays = "";
		if (!TextUtils.isEmpty(guide_days)) {
			Calendar maxDay = null, minDay = null;
			String[] days = guide_days.split(SPLIT_STR);
			int dayCount = days.length;
			// The shown count is the number of entries, not the span, so two entries a week apart
			// still read as 2 days.
			if (dayCount == 1) {
				showDays = "%s(共%s天)";
				String day = days[0];
				Calendar dayCal = getDay(day);
				showDays = String.format(showDays, getDayInfo(dayCal), dayCount);
			} else {
				for (int i = 0; i < days.length; i++) {
					String day = days[i];
					Calendar dayCal = getDay(day);

					if (maxDay == null) {
						maxDay = dayCal;
					} else {
						if (maxDay.before(dayCal)) {
							maxDay = dayCal;
						}
					}

					if (minDay == null) {
						minDay = dayCal;
					} else {
						// The earliest and latest entries are found by scanning, so input order
						// does not matter; the text is rebuilt on each pass and only the last
						// pass's result is kept.
						if (!minDay.before(dayCal)) {
							minDay = dayCal;
						}
					}
					showDays = "%s至%s(共%s天)";
					showDays = String.format(showDays, getDayInfo(minDay), getDayInfo(maxDay), dayCount);
				}
			}
		}
		return showDays;
	}

	private static String getDayInfo(Calendar date) {
		String showDate = "%s-%s-%s";
		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH);
		int day = date.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the +1; a month or day below 10 gets a leading zero,
		// so month index 2 and day 5 print as 03 and 05.
		showDate = String.format(showDate, year, month + 1 > 9 ? month + 1 : "0" + (month + 1), day > 9 ? day : "0" + day);
		return showDate;
	}

	private static Calendar getDay(String day) {
		Calendar date = Calendar.getInstance();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Date parse = sdf.parse(day);
			date.setTime(parse);
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable string gives the current date instead of an error, so bad data shows
			// up as today.
			date = Calendar.getInstance();
		}
		return date;
	}

	/**
	 * 根据传递的日期，返回一个String数组:数组第一位:保存着指定日期，数组的第二位：保存着星期
	 * 
	 * @param date
	 * @param index
	 * @return String[2]
	 */
	public static String[] getDateInfo(String date, int index) {
		String[] info = null;
		if (TextUtils.isEmpty(date)) {
			info = new String[] { "", "" };
		} else {

			Calendar dayCal = getDay(date);
			// index shifts the date by whole days and may be negative; Calendar rolls over month
			// and year ends.
			dayCal.add(Calendar.DATE, index);
			int week_int = dayCal.get(Calendar.DAY_OF_WEEK);

			String showDate = "%s%s%s";
			int year = dayCal.get(Calendar.YEAR);
			int month = dayCal.get(Calendar.MONTH);
			int day = dayCal.get(Calendar.DAY_OF_MONTH);
			// Uses the same padding as getDayInfo but no separators, giving a compact yyyyMMdd
			// string.
			showDate = String.format(showDate, year, month + 1 > 9 ? month + 1 : "0" + (month + 1), day > 9 ? day : "0" + day);

			String week = WEEK_DAY_MAP.get(week_int);
			info = new String[] { showDate, week };
		}

		return info;
	}

	public static String getCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		return format.format(new Date());
	}

}
