package org.quavenix.ann;

/**
 * Element is the absolute root interface to define the base of any network element such as Neuron, Synapse, Layer, and
 * Connectors. The four methods used by this class allows the network to be somewhat 'dynamic', meaning the data of each
 * element can be converted from one form to another instead of working as absolute numeric (double) value. The element
 * can be as complex as defining each "wire" has a state defining which signal from the previous "wire" gets consume or
 * rejected. So in this case, one wire can have a griped state such that if wire 1 receives signal that is valued
 * between 0.3 and 0.7, then gets interpreted as logic FALSE or LOW. If the signal received is between 0.8 to 0.9 then
 * it will be interpreted as logic TRUE or HIGH. The calculated value then propagates to all neurons until a particular
 * neuron gets a MAX of that calculated value. This is just an example of what can be done.
 *
 */
public interface Element{
	
	/**
	 * Invoked to initialize a particular object.
	 * @param param initialization parameter
	 */
	public void init( Object param );
	
	/**
	 * Reset the network element to default state.
	 */
	public void reset();
	
	/**
	 * Perform the necessary calculation process with correlating external data.
	 */
	public void compute();
	
}
