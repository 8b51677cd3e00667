/*
 * Checks that BeanPopulater fills a DataLottery from a page by matching ${property} templates only
 * between the start and end flags. For each slot, it calls the setter the slot names with the
 * matched text. Templates are applied in the order their text occurs in the page, not the order
 * they are listed in.
 */
package org.quavenix.util.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.quavenix.lottery.DataLottery;

public class BeanPopulaterTest {

	/**
	 * A number sits before the draw section and a 9 after it. Inside are the date, the numbers 2,
	 * 12 and 16, and an empty number slot.
	 */
	private static final String PAGE = "<span class=\"num\">1</span><div class=\"draw\">\n<span class=\"date\">03 Apr 2006</span>\n"
		+ "<span class=\"num\">2</span><span class=\"num\">12</span>\n<span class=\"num\">16</span><span class=\"num\"></span>\n</div><span class=\"num\">9</span>";

	private BeanPopulater populater() {
		BeanPopulater populater = new BeanPopulater();
		populater.setStartFlag("<div class=\"draw\">");
		populater.setEndFlag("</div>");
		return populater;
	}

	@Test
	public void templatesApplyInPageOrderWithinTheSection() throws Exception {
		BeanPopulater populater = populater();
		// Listed number first and twice, as MainApp lists each template again.
		populater.getTemplates().add("<span class=\"num\">${nextNumber}</span>");
		populater.getTemplates().add("<span class=\"date\">${drawDateAsString}</span>");
		populater.getTemplates().add("<span class=\"num\">${nextNumber}</span>");
		DataLottery d = new DataLottery();
		d.setType(DataLottery.TYPE_TOTO);
		d.setDateFormat("dd MMM yyyy");
		populater.populate(d, PAGE);
		assertEquals("03 Apr 2006", d.getDrawDateAsString());
		assertEquals(2, d.getToto1());
		assertEquals(12, d.getToto2());
		assertEquals(16, d.getToto3());
		// An empty slot still takes a turn; text outside the flags is not read.
		assertEquals(0, d.getToto4());
		assertEquals(0, d.getToto5());
	}

	@Test
	public void nothingIsSetWithoutTheSection() throws Exception {
		BeanPopulater populater = populater();
		populater.getTemplates().add("<span class=\"num\">${nextNumber}</span>");
		populater.getTemplates().add("<span class=\"date\">${drawDateAsString}</span>");
		DataLottery d = new DataLottery();
		d.setType(DataLottery.TYPE_TOTO);
		// The first page has an end flag but no start flag, and the second has a start flag but no
		// end flag. Neither sets any field.
		populater.populate(d, "<span class=\"num\">2</span></div>");
		populater.populate(d, "<div class=\"draw\"><span class=\"num\">2</span>");
		assertEquals(0, d.getToto1());
		assertNull(d.getDrawDate());
	}

	/**
	 * DataLottery has no setter that winner names, so populate is expected to throw
	 * NoSuchMethodException.
	 */
	@Test(expected = NoSuchMethodException.class)
	public void aSlotWithoutASetterFails() throws Exception {
		BeanPopulater populater = populater();
		populater.getTemplates().add("<span class=\"num\">${winner}</span>");
		populater.populate(new DataLottery(), PAGE);
	}

}//BeanPopulaterTest ends
