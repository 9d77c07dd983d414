/*
 * Formats the current time and reads "yyyy-MM-dd HH:mm:ss" texts: day differences by calendar
 * date, and fixed-position slices for the time or the month and day.
 */
package com.synobex.android.athena.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具类，时间文本格式为 "yyyy-MM-dd HH:mm:ss"
 *
 */
public class DateTimeUtils {

	private static final String FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";

	private DateTimeUtils() {
	}

	/**
	 * 当前时间，精确到秒，如 "2016-05-01 08:30:00"
	 */
	public static String getCurrentDateTimeSecond() {
		return new SimpleDateFormat(FORMAT_SECOND, Locale.US).format(new Date());
	}

	/**
	 * 两个时间相差的日历天数（to的日期减from的日期，与时分秒无关），
	 * e.g. "2016-05-01 23:59:00" to "2016-05-02 00:01:00" is 1.
	 */
	public static long getDistanceDays(String from, String to) {
		return toDay(to) - toDay(from);
	}

	private static long toDay(String dateTime) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		// In UTC every parsed date is a whole number of days in milliseconds, so the division
		// counts days with no zone or daylight-saving offset. parse ignores the trailing time
		// text.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return format.parse(dateTime).getTime() / DateUtils.DAY_IN_MILLIS;
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 转 "HH:mm"
	 */
	public static String toDateTimeHHmm(String dateTime) {
		// Fixed offsets: characters 11 to 15 of "2016-05-01 08:30:00" are "08:30". Shorter text
		// throws StringIndexOutOfBoundsException.
		return dateTime.substring(11, 16);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 转 "MM-dd"
	 */
	public static String toDateTimeMMDD(String dateTime) {
		return dateTime.substring(5, 10);
	}
}
