package org.quavenix.command;

/**
 * A unit of work that is run through one call.
 */
public interface Command {

	/**
	 * Runs the command.
	 * 
	 * @param params command parameters, may be null
	 * @return the result of the command, or null
	 */
	public Object execute(Object params);

}//Command ends
