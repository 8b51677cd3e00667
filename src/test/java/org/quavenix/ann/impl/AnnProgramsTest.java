/*
 * Checks the neural-network programs by running their main methods while Console catches
 * System.out, then matching the printed text; it also checks AnnUtil's exponential and logistic
 * functions against Math values. Each test stops the Console right after the run and before any
 * assertion, so a failing assertion still leaves System.out restored.
 */
package org.quavenix.ann.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;
import org.quavenix.Console;

public class AnnProgramsTest {

	@Test
	public void annUtilPrintsTheBitEncodings() {
		Console console = new Console();
		AnnUtil.main(new String[0]);
		String out = console.stop();
		// "1200" from its highest index down: the 0, 0, 2 and 1 digits, least significant bit last.
		assertTrue(out.startsWith("(0.1)  (0.1)  (0.1)  (0.1)  \n(0.1)  (0.1)  (0.1)  (0.1)  \n(0.1)  (0.1)  (0.9)  (0.1)  \n(0.1)  (0.1)  (0.1)  (0.9)  \n====="));
		// A split limit of -1 keeps trailing empty parts, so three parts means exactly two "====="
		// markers in the output.
		assertEquals(3, out.split("=====", -1).length);
	}

	@Test
	public void backPropagationNetworkTrainsXor() {
		Console console = new Console();
		BackPropagationNetwork.main(new String[0]);
		String out = console.stop();
		assertTrue(out.startsWith("0 error = "));
		assertTrue(out.indexOf("final error = ") >= 0);
		for (int p=0; p<4; p++) {
			assertTrue(out.indexOf("[Input " + p + "] ->  ") >= 0);
		}
	}

	@Test
	public void exponentialAndLogisticFollowTheirFormulas() {
		assertEquals(Math.E, ((BigDecimal)AnnUtil.exponential(new BigDecimal("1"))).doubleValue(), 1e-5);
		assertEquals(Math.exp(5), ((BigDecimal)AnnUtil.exponential(new BigDecimal("5"))).doubleValue(), 1e-4);
		double y = AnnUtil.sigmoid2(2.0);
		assertEquals(1.0 / (1.0 + Math.exp(-2.0)), y, 1e-12);
		// The derivative is given the output y, not the input 2.0, and is compared with a central
		// difference taken 0.001 on each side of 2.0.
		assertEquals((AnnUtil.sigmoid2(2.001) - AnnUtil.sigmoid2(1.999)) / 0.002, AnnUtil.dsigmoid2(y), 1e-6);
	}

	@Test
	public void ebpTrainerRunsToItsResults() {
		Console console = new Console();
		EBPTrainer.main(new String[0]);
		String out = console.stop();
		// 20 is the length of "===== results =====\n", which is 19 characters plus the newline, so
		// results starts just after the marker.
		String results = out.substring(out.indexOf("===== results =====\n") + 20);
		// Without a limit, split drops trailing empty strings, so a final newline does not count
		// as a fifth line.
		assertEquals(4, results.split("\n").length);
		assertTrue(results.startsWith("0.1, 0.1, "));
	}

}//AnnProgramsTest ends
