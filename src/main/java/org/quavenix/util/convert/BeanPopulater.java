package org.quavenix.util.convert;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.quavenix.util.common.NumeralUtil;

/**
 * Fills a bean from a text. The text between startFlag and endFlag is scanned from its start: of
 * the templates, the one that matches earliest is applied and the scan goes on after its match,
 * until no template matches. A template is literal text with ${property} slots; the text found
 * in each slot is set on the bean through the setter of that property.
 */
public class BeanPopulater {

	private String startFlag;

	private String endFlag;

	private List templates = new ArrayList();

	public void setStartFlag(String startFlag) {
		this.startFlag = startFlag;
	}

	public void setEndFlag(String endFlag) {
		this.endFlag = endFlag;
	}

	public List getTemplates() {
		return templates;
	}

	/**
	 * Fills the bean from the section of the text; nothing is set when the section is not found.
	 * 
	 * @param bean the bean to fill
	 * @param text the whole text, such as a page
	 */
	public void populate(Object bean, String text) throws Exception {
		int start = text.indexOf(startFlag);
		if (start < 0) {
			return;
		}
		start += startFlag.length();
		int end = text.indexOf(endFlag, start);
		if (end < 0) {
			return;
		}
		String section = text.substring(start, end);

		String[][] parsed = new String[templates.size()][];
		for (int i=0; i<parsed.length; i++) {
			parsed[i] = split((String)templates.get(i));
		}//for ends

		int pos = 0;
		while(true) {
			int[] best = null;
			String[] bestParts = null;
			for (int i=0; i<parsed.length; i++) {
				String[] parts = parsed[i];
				int[] match = match(parts, section, pos);
				if (match != null && match[parts.length] > match[0] && (best == null || match[0] < best[0])) {
					best = match;
					bestParts = parts;
				}
			}//for (int i=0; i<parsed.length; i++) ends
			if (best == null) {
				break;
			}
			for (int k=1; k<bestParts.length; k+=2) {
				setProperty(bean, bestParts[k], section.substring(best[k], best[k + 1]));
			}//for ends
			pos = best[best.length - 1];
		}//while(true) ends
	}//populate ends

	/**
	 * Splits a template into literal, slot name, literal, ... so literals stand at even indexes. A
	 * "${" with no closing "}" stays in the last literal.
	 */
	public static String[] split(String template) {
		ArrayList parts = new ArrayList();
		if (template == null) {
			template = "";
		}
		int from = 0;
		int start = 0;
		while((start = template.indexOf("${", from)) >= 0) {
			int end = template.indexOf("}", start);
			if (end < 0) {
				break;
			}
			parts.add(template.substring(from, start));
			parts.add(template.substring(start + 2, end));
			from = end + 1;
		}//while ends
		parts.add(template.substring(from));
		return (String[])parts.toArray(new String[parts.size()]);
	}//split ends

	/**
	 * Finds the first match of the template parts in the text from pos. Returns the match start,
	 * the start and end of each slot's text, then the match end; or null when there is no match.
	 * A slot takes the text up to the first following occurrence of the next literal.
	 */
	private static int[] match(String[] parts, String text, int pos) {
		int[] found = new int[parts.length + 1];
		int at = text.indexOf(parts[0], pos);
		if (at < 0) {
			return null;
		}
		found[0] = at;
		at += parts[0].length();
		for (int k=1; k<parts.length; k+=2) {
			int next = parts[k + 1].length() == 0 && k + 2 == parts.length ? text.length() : text.indexOf(parts[k + 1], at);
			if (next < 0) {
				return null;
			}
			found[k] = at;
			found[k + 1] = next;
			at = next + parts[k + 1].length();
		}//for ends
		found[parts.length] = at;
		return found;
	}//match ends

	/**
	 * Sets a bean property through its one-argument setter, converting the value to the setter's
	 * parameter type: int from its text, String from its text, other types as given.
	 * 
	 * @param bean the bean
	 * @param property property name, such as drawId for setDrawId
	 * @param value the value to set
	 */
	public static void setProperty(Object bean, String property, Object value) throws Exception {
		String name = new StringBuffer("set").append(Character.toUpperCase(property.charAt(0))).append(property.substring(1)).toString();
		Method[] methods = bean.getClass().getMethods();
		for (int i=0; i<methods.length; i++) {
			Class[] types = methods[i].getParameterTypes();
			if (methods[i].getName().equals(name) && types.length == 1) {
				Object arg = value;
				if (types[0] == int.class || types[0] == Integer.class) {
					arg = Integer.valueOf(NumeralUtil.parseInt(value));
				}else if (types[0] == String.class && value != null) {
					arg = value.toString();
				}
				methods[i].invoke(bean, new Object[] {arg});
				return;
			}
		}//for ends
		throw new NoSuchMethodException(new StringBuffer(bean.getClass().getName()).append(".").append(name).toString());
	}//setProperty ends

}//BeanPopulater ends
