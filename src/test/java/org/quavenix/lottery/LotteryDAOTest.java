/*
 * Tests LotteryDAO against the toto table that TotoTable creates once for the class. It covers
 * insert, select, update and delete of one draw, batch insert of a list, selects named by a
 * PropertyMap statement key, and failures reported through return values. Every test uses ids from
 * 9001 up, and after each test tearDown calls TotoTable.delete with 9001 and 9010. Statements put
 * into the shared PropertyMap stay there after the tests.
 */
package org.quavenix.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quavenix.util.container.PropertyMap;

public class LotteryDAOTest {

	private static final int FIRST_ID = 9001;

	@BeforeClass
	public static void setUpClass() throws Exception {
		TotoTable.create();
	}

	@After
	public void tearDown() throws Exception {
		TotoTable.delete(FIRST_ID, FIRST_ID + 9);
	}

	@Test
	public void drawsRoundTrip() throws Exception {
		LotteryDAO dao = LotteryDAO.getInstance();
		DataLottery d = TotoTable.draw(FIRST_ID, "2006-04-03", new int[] {2, 12, 16, 18, 22, 23, 42});
		dao.insert(d);
		// As the expected text shows, TotoTable.row gives the row's date and its seven numbers
		// joined by spaces.
		assertEquals("2006-04-03 2 12 16 18 22 23 42", TotoTable.row(FIRST_ID));

		Collection found = dao.select(d);
		assertEquals(1, found.size());
		DataLottery back = (DataLottery)found.iterator().next();
		assertEquals(FIRST_ID, back.getDrawId());
		assertEquals(d.getDrawDate(), back.getDrawDate());
		assertEquals(42, back.getToto7());

		// Changing both toto1 and the date before update shows that update writes both columns of
		// the row with the same drawId.
		d.setToto1(3);
		d.setDrawDateAsString("2006-04-04");
		dao.update(d);
		assertEquals("2006-04-04 3 12 16 18 22 23 42", TotoTable.row(FIRST_ID));

		dao.delete(d);
		assertNull(TotoTable.row(FIRST_ID));
		assertEquals(0, dao.select(d).size());
	}

	@Test
	public void batchInsertKeepsDrawsAndSelectNamesItsStatement() throws Exception {
		LotteryDAO dao = LotteryDAO.getInstance();
		ArrayList list = new ArrayList();
		list.add(TotoTable.draw(FIRST_ID + 1, "2006-04-06", new int[] {5, 9, 17, 28, 33, 41, 11}));
		// insert returns two results for this three-element list and both draws reach the table,
		// so the String element adds no row.
		list.add("not a draw");
		list.add(TotoTable.draw(FIRST_ID, "2006-04-03", new int[] {2, 12, 16, 18, 22, 23, 42}));
		assertEquals(2, dao.insert(list).length);
		assertEquals("2006-04-06 5 9 17 28 33 41 11", TotoTable.row(FIRST_ID + 1));
		assertEquals("2006-04-03 2 12 16 18 22 23 42", TotoTable.row(FIRST_ID));

		// The statement is stored under the key that select is given; with the draw's id 9001 in
		// ${data.drawId}, it matches ids 9001 and 9002.
		PropertyMap.getInstance().put("test_sql_select_from", "SELECT * FROM toto WHERE id >= ${data.drawId} ORDER BY id");
		Collection found = dao.select(TotoTable.draw(FIRST_ID, "2006-04-03", new int[0]), "test_sql_select_from");
		assertEquals(2, found.size());

		ArrayList ids = new ArrayList();
		for (Iterator iter = dao.selectToto().iterator(); iter.hasNext();) {
			ids.add(Integer.valueOf(((DataLottery)iter.next()).getDrawId()));
		}
		assertEquals(TotoTable.count(), ids.size());
		// The last two ids from selectToto must be 9001 and then 9002.
		assertEquals(Arrays.asList(new Integer[] {Integer.valueOf(FIRST_ID), Integer.valueOf(FIRST_ID + 1)}), ids.subList(ids.size() - 2, ids.size()));
	}

	@Test
	public void aFailingStatementIsReportedAndLeavesTheTable() throws Exception {
		LotteryDAO dao = LotteryDAO.getInstance();
		DataLottery d = TotoTable.draw(FIRST_ID, "2006-04-03", new int[] {2, 12, 16, 18, 22, 23, 42});
		assertEquals(1, dao.insert(d));
		d.setToto1(5);
		// A second insert with the same drawId returns 0, and the row keeps its first values:
		// toto1 stays 2, not 5.
		assertEquals(0, dao.insert(d));
		assertEquals("2006-04-03 2 12 16 18 22 23 42", TotoTable.row(FIRST_ID));

		PropertyMap.getInstance().put("test_sql_select_missing", "SELECT * FROM toto_missing WHERE id = ${data.drawId}");
		// A statement on a table that does not exist makes select return null, not an empty
		// collection.
		assertNull(dao.select(d, "test_sql_select_missing"));
	}

}//LotteryDAOTest ends
