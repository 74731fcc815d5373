package com.fennovel.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates for the daily update check, as "yyyy-MM-dd".
 */
public final class VersionUtils {
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Today as "yyyy-MM-dd".
	 */
	public static String today() {
		return new SimpleDateFormat(DATE_FORMAT).format(new Date());
	}

	/**
	 * Whole days from the date (as written by today()) to today; ParseException when it is not
	 * such a date, e.g. "".
	 */
	public static int daysSince(String date) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		long from = format.parse(date).getTime();
		long to = format.parse(today()).getTime();
		return (int) ((to - from) / (24 * 60 * 60 * 1000L));
	}
}
