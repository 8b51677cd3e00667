package org.quavenix.util.common;

import java.sql.Timestamp;
import java.util.Date;

public class ConvertUtil {

	/**
	 * @see NumeralUtil#formatNumber(String, int)
	 */
	public static String formatNumber(String pattern, int number) {
		return NumeralUtil.formatNumber(pattern, number);
	}//formatNumber ends

	/**
	 * @see DateUtil#formatDate(String, Date)
	 */
	public static String formatDate(String pattern, Date date) {
		return DateUtil.formatDate(pattern, date);
	}//formatDate ends

	/**
	 * Parses the text with a SimpleDateFormat pattern into a Timestamp.
	 * 
	 * @return Timestamp, or null when the text is null or does not fit the pattern
	 */
	public static Timestamp parseTimestamp(String pattern, String text) {
		Date date = DateUtil.parseUtilDate(pattern, text);
		if (date == null) {
			return null;
		}
		return new Timestamp(date.getTime());
	}//parseTimestamp ends

}//ConvertUtil ends
