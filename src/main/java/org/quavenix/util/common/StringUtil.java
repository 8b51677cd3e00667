package org.quavenix.util.common;

import java.util.StringTokenizer;

public class StringUtil {

	/**
	 * Splits the text at any of the delimiter characters; empty tokens are dropped.
	 * 
	 * @param text the text to split
	 * @param delimiters the delimiter characters
	 * @param trim whether each token is trimmed
	 * @return String[], empty for null text
	 */
	public static String[] tokenizeIntoStringArray(String text, String delimiters, boolean trim) {
		if (text == null) {
			return new String[0];
		}
		StringTokenizer st = new StringTokenizer(text, delimiters);
		String[] tokens = new String[st.countTokens()];
		for (int i=0; i<tokens.length; i++) {
			tokens[i] = st.nextToken();
			if (trim) {
				tokens[i] = tokens[i].trim();
			}
		}//for (int i=0; i<tokens.length; i++) ends
		return tokens;
	}//tokenizeIntoStringArray ends

}//StringUtil ends
