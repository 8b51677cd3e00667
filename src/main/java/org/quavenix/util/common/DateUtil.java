package org.quavenix.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	/**
	 * Parses the text with a SimpleDateFormat pattern.
	 * 
	 * @param pattern SimpleDateFormat pattern
	 * @param text the date text
	 * @return Date, or null when the text is null or does not fit the pattern
	 */
	public static Date parseUtilDate(String pattern, String text) {
		if (text == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(text.trim());
		}catch(ParseException e) {
			return null;
		}
	}//parseUtilDate ends

	/**
	 * Formats the date with a SimpleDateFormat pattern.
	 * 
	 * @param pattern SimpleDateFormat pattern
	 * @param date the date to format
	 * @return String, or null when date is null
	 */
	public static String formatDate(String pattern, Date date) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}//formatDate ends

	/**
	 * Returns a new date moved from the given one by each amount, which may be negative.
	 * 
	 * @return Date
	 */
	public static Date addDate(Date date, int years, int months, int days, int hours, int minutes, int seconds, int millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.YEAR, years);
		cal.add(Calendar.MONTH, months);
		cal.add(Calendar.DAY_OF_MONTH, days);
		cal.add(Calendar.HOUR_OF_DAY, hours);
		cal.add(Calendar.MINUTE, minutes);
		cal.add(Calendar.SECOND, seconds);
		cal.add(Calendar.MILLISECOND, millis);
		return cal.getTime();
	}//addDate ends

}//DateUtil ends
