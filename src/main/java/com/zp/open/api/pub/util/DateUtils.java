/*
 * Converts between date strings, Date objects and calendar offsets using SimpleDateFormat. Methods
 * that take a pattern build a fresh formatter on each call; those without one share a static
 * yyyy-MM-dd HH:mm:ss formatter. Parse failures are printed, then handled per method: the input
 * string is returned, null is returned, or the current time is used.
 */
package com.zp.open.api.pub.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
	/**
	 * Shared by curDateStr(), str2DateStr(String), str2Date(String), date2Str(Date) and
	 * long2DateStr.
	 */
	private static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static String curDateStr() {
		return df.format(new Date());
	}

	public static String curDateStr(String formater) {
		return new SimpleDateFormat(formater).format(new Date());
	}

	public static Date curDate() {
		return new Date();
	}

	/**
	 * Normalises a string to the default pattern by parsing it and formatting it again; lenient
	 * parsing turns 2015-02-30 00:00:00 into 2015-03-02 00:00:00. Input that cannot be parsed
	 * comes back unchanged.
	 */
	public static String str2DateStr(String dateStr) {
		Date date = null;
		try {
			date = df.parse(dateStr);
		} catch (Exception e) {
			e.printStackTrace();
			return dateStr;
		}
		return df.format(date);
	}

	/**
	 * Returns an empty string when date or pattern is null, and the input unchanged when parsing
	 * fails.
	 */
	public static String str2DateStr(String date, String pattern) {
		if (date != null && pattern != null) {
			 SimpleDateFormat sdf1 = new SimpleDateFormat(pattern);
		        Date d = null;
				try {
					d = sdf1.parse(date);
				} catch (Exception e) {
					e.printStackTrace();
					return date;
				}
		        return sdf1.format(d);
		}

		return "";

	}
	/**
	 * Parses with patternSrc and formats with patternDest, so 2015/10/06 read as yyyy/MM/dd
	 * becomes 2015-10-06. A null argument gives an empty string, and a parse failure returns the
	 * input.
	 */
	public static String str2DateStr(String date, String patternSrc,String patternDest) {
		if (date != null && patternSrc != null && patternDest != null) {
			 SimpleDateFormat sdf1 = new SimpleDateFormat(patternSrc);

		        SimpleDateFormat sdf2 = new SimpleDateFormat(patternDest);
		        Date d = null;
				try {
					d = sdf1.parse(date);
				} catch (Exception e) {
					e.printStackTrace();
					return date;
				}
		        return sdf2.format(d);
		}

		return "";

	}
	/**
	 * Returns null when the string does not match the default pattern, and also for null input,
	 * because the resulting exception is caught.
	 */
	public static Date str2Date(String dateStr) {
		Date date = null;
		try {
			date = df.parse(dateStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Returns null when parsing with the given pattern fails.
	 */
	public static Date str2Date(String dateStr, String pattern) {
		Date date = null;
		try {
			date = new SimpleDateFormat(pattern).parse(dateStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String date2Str(Date date) {
		return df.format(date);
	}

	/**
	 * The value is milliseconds since the epoch; unboxing a null Long throws NullPointerException.
	 */
	public static String long2DateStr(Long date) {
		return df.format(new  Date(date));
	}
	public static String date2Str(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String date2Str(String pattern) {
		return new SimpleDateFormat(pattern).format(curDate());
	}

	/**
	 * Parses curDate, adds the days and formats with the same pattern, so 20150301 minus 1 gives
	 * 20150228. If parsing fails, the add is skipped and the current time is formatted instead.
	 */
	public static String dateAfterByDay(String curDate, int day, String formate) {
		GregorianCalendar gc = new GregorianCalendar();
		try {
			gc.setTime(new SimpleDateFormat(formate).parse(curDate));
			gc.add(Calendar.DATE, day);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new SimpleDateFormat(formate).format(gc.getTime());
	}

	/**
	 * Each WEEK_OF_YEAR step moves the date by seven days; parse failures behave as in
	 * dateAfterByDay.
	 */
	public static String dateAfterByWeek(String curDate, int week, String formate) {
		GregorianCalendar gc = new GregorianCalendar();
		try {
			gc.setTime(new SimpleDateFormat(formate).parse(curDate));
			gc.add(Calendar.WEEK_OF_YEAR, week);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new SimpleDateFormat(formate).format(gc.getTime());
	}

	/**
	 * A day that the target month lacks is clamped, so 20150131 plus 1 gives 20150228.
	 */
	public static String dateAfterByMonth(String curDate, int month, String formate) {
		GregorianCalendar gc = new GregorianCalendar();
		try {
			gc.setTime(new SimpleDateFormat(formate).parse(curDate));
			gc.add(Calendar.MONTH, month);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new SimpleDateFormat(formate).format(gc.getTime());
	}

	/**
	 * For example, 20150301 minus 1 gives 20140301.
	 */
	public static String dateAfterByYear(String curDate, int year, String formate) {
		GregorianCalendar gc = new GregorianCalendar();
		try {
			gc.setTime(new SimpleDateFormat(formate).parse(curDate));
			gc.add(Calendar.YEAR, year);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new SimpleDateFormat(formate).format(gc.getTime());
	}
	
	
	/**
	 * Prints 20150228, 20151130, 20140301, the Date parsed from 2015/10/06, and 2015-10-06.
	 */
	public static void main(String[] args) {
		System.out.println(dateAfterByDay("20150301", -1, "yyyyMMdd"));
		System.out.println(dateAfterByDay("20151201", -1, "yyyyMMdd"));
		System.out.println(dateAfterByYear("20150301", -1, "yyyyMMdd"));
		Calendar  calendar=Calendar.getInstance();
		calendar.setTime(str2Date("2015/10/06", "yyyy/MM/dd"));
		 System.out.println(str2Date("2015/10/06", "yyyy/MM/dd" )); 
		System.out.println(str2DateStr("2015/10/06", "yyyy/MM/dd" ,"yyyy-MM-dd")); 
		
	}

}
