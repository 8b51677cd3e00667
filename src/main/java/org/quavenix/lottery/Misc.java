/*
 * Produces JavaScript text that maps draw dates to draw numbers. Starting from a given date, it
 * gathers the dates that fall on the reference weekdays until it has the requested number of them.
 * For each date it counts the whole weeks back to that weekday's reference date to get a draw
 * number. The result is printed as two JavaScript arrays: the sorted date keys and a lookup from
 * date to number.
 */
package org.quavenix.lottery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.quavenix.util.common.DateUtil;

public class Misc {

	/**
	 * Used both to parse the input dates and to format the map keys. Keys in this form sort as
	 * strings in date order.
	 */
	public static final String dateFormat = "yyyyMMdd";
	public static final String formatDayOfWeek = "";

	/**
	 * refDate, refDay and refDraw are parallel arrays and must all have the same length, because
	 * datesByRef is sized by refDate but indexed by the position in refDay.
	 */
	public String generateDrawMapping(int totalCount, String startDate, String[] refDate, String[] refDay, int[] refDraw, String keyName, String lookupName) {
		Date date = DateUtil.parseUtilDate(dateFormat, startDate);
		int count=0;
		ArrayList[] datesByRef = new ArrayList[refDate.length];
		for (int x=0; x<datesByRef.length; x++) {
			datesByRef[x] = new ArrayList();
		}//for (int x=0; x<datesByRef.length; x++) ends
		// Steps forward one day at a time and adds the date to every list whose weekday name
		// matches. The total across all lists is recounted after each day, and the walk stops once
		// it reaches totalCount.
		while(count<totalCount) {
			String dayOfWeek = DateUtil.formatDate("EEE", date);
			for (int j=0; j<refDay.length; j++) {
				if (dayOfWeek.equalsIgnoreCase(refDay[j])) {
					datesByRef[j].add(date);
				}//if (dayOfWeek.equalsIgnoreCase(refDay[j]))
			}//for (int j=0; j<refDay.length; j++) ends
			date = DateUtil.addDate(date, 0,0,1,0,0,0,0);
			count=0;
			for (int j=0; j<datesByRef.length; j++) {
				count += datesByRef[j].size();
			}//for (int j=0; j<datesByRef.length; j++) ends
		}//while(count<totalCount) ends

		Map map = new HashMap();
		for (int x=0; x<datesByRef.length; x++) {
			for (int i=0; i<datesByRef[x].size(); i++) {
				int weekCount = 0;
				Date ref = DateUtil.parseUtilDate(dateFormat, refDate[x]);
				Date drawDate = (Date)datesByRef[x].get(i);
				Date refCursor = ref;
				String drawKey = null;
				String cursorKey = null;
				// Count the weeks from the reference date up to the draw date.
				do {
					weekCount++;
					refCursor = DateUtil.addDate(refCursor, 0,0,7,0,0,0,0);
					drawKey = DateUtil.formatDate(dateFormat, drawDate);
					cursorKey = DateUtil.formatDate(dateFormat, refCursor);
				}while(!drawKey.equals(cursorKey));
				// Each week advances the number by one per weekday. With two weekdays, reference
				// number 2080 and a date three weeks on, the result is 2080 + 3*2 = 2086.
				int drawNumber = refDraw[x] + weekCount * datesByRef.length;
				String key = DateUtil.formatDate(dateFormat, drawDate);
				map.put(key, new StringBuffer().append(drawNumber).toString());
			}//for (int i=0; i<datesByRef[x].size(); i++) ends
		}//for (int x=0; x<datesByRef.length; x++) ends

		Set keys = map.keySet();
		ArrayList sortedKeys = new ArrayList();
		sortedKeys.addAll(keys);
		Collections.sort(sortedKeys);
		Iterator iter = sortedKeys.iterator();
		StringBuffer declarations = new StringBuffer();
		StringBuffer lookups = new StringBuffer();
		// Keys are written unquoted in the index array, as keyName[i] = key, and quoted in the
		// lookup, as lookupName["key"] = number.
		declarations.append("var ").append(keyName).append(" = new Array();\n");
		lookups.append("var ").append(lookupName).append(" = new Array();\n");
		int i=0;
		while(iter.hasNext()) {
			Object key = iter.next();
			Object value = map.get(key);
			declarations.
				append(keyName).append("[").append(i++).append("] = ").
				append(key).append(";\n");
			lookups.
				append(lookupName).append("[\"").
				append(key).		
				append("\"] = "). 
				append(value).append(";\n");
		}//while(iter.hasNext()) ends
		return declarations.append(lookups.toString()).toString();
	}//generateDrawMapping ends

	/**
	 * Three weekdays with one reference date and reference number each, and 52 dates in all.
	 */
	public void generate4dDrawMapping() {
		String[] refDate = {"20060104", "20060107", "20060101"};
		int[] refDraw = {2329,2330,2328};
		String[] refDay = {"Wed", "Sat", "Sun"};
		int totalCount = 52;
		String startDate = "20060401";
		String keyName = "key4d";
		String lookupName = "lookup4d";
		System.out.println(generateDrawMapping(totalCount, startDate, refDate, refDay, refDraw, keyName, lookupName));
	}//generate4dDrawMapping ends
	
	public void generateTotoDrawMapping() {
		String[] refDate = {"20060102", "20060105"};
		int[] refDraw = {2080,2081};
		String[] refDay = {"Mon", "Thu"};
		int totalCount = 52;
		String startDate = "20060401";
		String keyName = "keyToto";
		String lookupName = "lookupToto";
		System.out.println(generateDrawMapping(totalCount, startDate, refDate, refDay, refDraw, keyName, lookupName));
	}//generateTotoDrawMapping ends

	
	/**
	 * Prints both mappings to standard output, one after the other.
	 */
	public static void main(String args[]) {
		
		Misc m = new Misc();
		m.generate4dDrawMapping();
		m.generateTotoDrawMapping();

	}//main ends
	
}//Misc ends
