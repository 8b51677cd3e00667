package org.quavenix.util.common;

public class ThreadUtil {

	/**
	 * Sleeps the current thread; an interrupt ends the sleep early and is kept on the thread.
	 * 
	 * @param millis time to sleep in milliseconds
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		}catch(InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}//sleep ends

}//ThreadUtil ends
