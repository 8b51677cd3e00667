package org.quavenix;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Catches what a program prints to System.out.
 */
public class Console {

	private PrintStream saved;

	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	public Console() {
		saved = System.out;
		System.setOut(new PrintStream(out, true));
	}

	/**
	 * Puts System.out back and returns what was printed since the start.
	 */
	public String stop() {
		System.setOut(saved);
		return out.toString().replace("\r", "");
	}

}//Console ends
