package org.quavenix.util.resource.dao;

import org.quavenix.util.common.StringUtil;

/**
 * Names a result column and the bean property that its value fills.
 */
public class Param {

	private String column;

	private String property;

	public String getColumn() {
		return column;
	}

	public String getProperty() {
		return property;
	}

	/**
	 * Reads a "column,property" setting, such as "d1,toto1".
	 * 
	 * @param text the setting
	 * @return Param
	 */
	public static Param fromString(String text) {
		String[] parts = StringUtil.tokenizeIntoStringArray(text, ",", true);
		Param param = new Param();
		param.column = parts[0];
		param.property = parts[1];
		return param;
	}//fromString ends

}//Param ends
