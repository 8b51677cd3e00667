/*
 * Checks how PropertyMap resolves ${...} placeholders: nested references, a placeholder used as
 * the key itself, text left as written when unresolved, JEXL reading object properties, and which
 * source wins under parseObjectFirst. It also checks the typed getters. All tests share the
 * singleton, so tearDown turns both switches off again.
 */
package org.quavenix.util.container;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.quavenix.lottery.DataLottery;

public class PropertyMapTest {

	private PropertyMap props = PropertyMap.getInstance();

	@After
	public void tearDown() {
		props.setUseJexl(false);
		props.setParseObjectFirst(false);
	}

	@Test
	public void placeholdersResolveNestedAndInTheKey() {
		props.put("test_url", "http://localhost:8000/toto/${test_draw}.html");
		props.put("test_draw", "2033");
		props.put("test_link", "<a href=\"${test_url}\">${test_draw}</a>");
		// The key resolves to test_url, and its value in turn resolves ${test_draw} to 2033.
		assertEquals("http://localhost:8000/toto/2033.html", props.getString("${test_url}"));
		assertEquals("<a href=\"http://localhost:8000/toto/2033.html\">2033</a>", props.getString("test_link"));
		assertEquals(null, props.getString("test_absent"));
	}

	@Test
	public void unresolvedPlaceholdersStay() {
		// ${nextNumber} has no entry and the trailing ${ never closes, so both are kept as
		// written, with or without JEXL.
		props.put("test_template", "<span class=\"num\">${nextNumber}</span>${");
		assertEquals("<span class=\"num\">${nextNumber}</span>${", props.getString("test_template"));
		props.setUseJexl(true);
		assertEquals("<span class=\"num\">${nextNumber}</span>${", props.getString("test_template"));
		assertEquals("${not an expression}", props.getString("${not an expression}"));
	}

	@Test
	public void jexlReadsObjectsAndParseObjectFirstTakesAnEntry() {
		DataLottery d = new DataLottery();
		d.setDrawId(2106);
		d.setToto1(7);
		props.put("data", d);
		props.put("test_sql", "VALUES (${data.drawId}, ${data.toto1})");
		assertEquals("VALUES (${data.drawId}, ${data.toto1})", props.getString("test_sql"));
		props.setUseJexl(true);
		// With JEXL on, data.drawId reads the object's property (2106) rather than this entry.
		// Once parseObjectFirst is set, the entry wins and gives entry.
		props.put("data.drawId", "entry");
		assertEquals("VALUES (2106, 7)", props.getString("test_sql"));
		props.setParseObjectFirst(true);
		assertEquals("VALUES (entry, 7)", props.getString("test_sql"));
		// Removed so the entry can't change what other tests resolve on the shared map.
		props.remove("data.drawId");
	}

	@Test
	public void typedValuesReadAbsentAsZero() {
		props.put("test_sizes", "28, 10,3");
		props.put("test_rate", "0.5");
		props.put("test_flag", "true");
		assertEquals(Arrays.asList(new String[] {"28", "10", "3"}), props.getCollection("test_sizes"));
		assertEquals(0.5, props.getDouble("test_rate"), 0.0);
		assertEquals(true, props.getBoolean("test_flag"));
		// Absent keys read as 0, 0.0 and false rather than failing.
		assertEquals(0, props.getInt("test_absent_size"));
		assertEquals(0.0, props.getDouble("test_absent_rate"), 0.0);
		assertEquals(false, props.getBoolean("test_absent_flag"));
	}

}//PropertyMapTest ends
