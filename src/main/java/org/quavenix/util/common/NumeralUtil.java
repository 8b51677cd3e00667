package org.quavenix.util.common;

import java.text.DecimalFormat;

public class NumeralUtil {

	/**
	 * Parses the text of the given object as an int. Null, blank or non-numeric text gives 0.
	 * 
	 * @param o the value to parse
	 * @return int
	 */
	public static int parseInt(Object o) {
		if (o == null) {
			return 0;
		}
		try {
			return Integer.parseInt(o.toString().trim());
		}catch(NumberFormatException e) {
			return 0;
		}
	}//parseInt ends

	/**
	 * Formats the number with a DecimalFormat pattern, so "0000" and 5 give "0005".
	 * 
	 * @param pattern DecimalFormat pattern
	 * @param number the number to format
	 * @return String
	 */
	public static String formatNumber(String pattern, int number) {
		return new DecimalFormat(pattern).format(number);
	}//formatNumber ends

}//NumeralUtil ends
