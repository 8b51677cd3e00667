/*
 * Runs the Misc and DataLottery programs and the DataLottery line reader. Each check is made on
 * the text returned by stop() on a Console created beforehand, or on the fields that were read.
 */
package org.quavenix.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.quavenix.Console;

public class LotteryProgramsTest {

	@Test
	public void miscPrintsTheDrawTables() {
		Console console = new Console();
		Misc.main(new String[0]);
		String out = console.stop();
		// Each expected line is searched for anywhere in the output, so the order of the tables
		// and any other text they print don't matter.
		assertTrue(out.indexOf("lookup4d[\"20060402\"] = 2367;") >= 0);
		assertTrue(out.indexOf("lookupToto[\"20060403\"] = 2106;") >= 0);
		assertTrue(out.indexOf("keyToto[0] = 20060403;") >= 0);
	}

	@Test
	public void dataLotteryPrintsTheGridOfItsDraw() {
		Console console = new Console();
		DataLottery.main(new String[0]);
		assertEquals(".o.......\n..o...o.o\n...oo....\n.........\n.....o...\n\n", console.stop());
	}

	@Test
	public void readTakesNumberAndCodeLines() {
		DataLottery d = new DataLottery();
		Console console = new Console();
		// In these lines, code 0 gives the draw id, 32 the first prize, 8 the third, 2 the
		// starters in turn and 1 consolation1. The line with code 64 is printed back as 9999=64,
		// and no line sets the second prize.
		d.read(Arrays.asList(new String[] {"2367,0", "1234,32", "5", "", "9999,64", "0001,2", "0002,2", "0100,1", "0777,8"}));
		assertEquals("9999=64\n", console.stop());
		assertEquals(2367, d.getDrawId());
		assertEquals(1234, d.getFirst());
		assertEquals(0, d.getSecond());
		assertEquals(777, d.getThird());
		assertEquals(1, d.getStarter1());
		assertEquals(2, d.getStarter2());
		assertEquals(0, d.getStarter3());
		assertEquals(100, d.getConsolation1());
		// A draw read from a file has no date, and prints without one.
		assertTrue(d.toString().indexOf("Date       : null") >= 0);
	}

}//LotteryProgramsTest ends
