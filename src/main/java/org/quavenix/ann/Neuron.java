package org.quavenix.ann;

/**
 * A Neuron typically has two types of "wires" or "physical connection". There is a regular connection that takes input
 * from the previous natural parent layer. The Neuron is an element that is normally found inside a Layer. The layer has
 * the responsibility to create, calculate and maintain a collection of Neurons so the Neurons can "think" in a
 * "parallel" fashion. What I mean by "parallel" is the neuron should not be dependent on another neuron's in order to
 * determine the state or calculation of another neuron within the same Layer. This is to simulate the execution of code
 * in asynchronous manner. By reducing dependency, the neuron mechanism increases its computational speed by a large
 * factor.
 * <p/>
 * There is however another connection that is considered an extra connection so I didn't call it as a regular
 * connection.Those connections don't take their signals from their natural parent layer. They take the input from other
 * layers. So as a reasoning, I call the additional wire as a link to another wire.
 * <p/>
 * Indeed, this is not how a layer works at all. The layer is derived from the inserted "weight" between two layers
 * during the execution/initialization to be precise. Those "weight" indicate not only the regular connection but
 * extend to form a new connection in which behaves quite similar to the neuron element.
 * <p/>
 * The link behaves like any Synapse object but does not result in any net value changes. It is just a reference object
 * that points to another piece of "wire" or Synapse found literally in another layer. It just performs an input
 * placeholder pointing to another "wire" or Synapse in another layer.
 *
 */
public interface Neuron extends Element{
	
	/**
	 * Invoked when a particular Neuron is trying to add a "wire" to another Neuron. This particular
	 * wire is a normal "wire" type so there will be no special calculation done before the output of the wire
	 * gets sent to the calculation function of the correlating Neuron
	 *
	 * @param synapse Synapse object
	 */
	public void addInputSynapse( Synapse synapse );
	
	/**
	 * Remove the synapse object from the collection. This will not
	 * remove anything in the other end connection point. In summary, one
	 * connection consists of 2 synapse. One is the input synapse and
	 * another is the output synapse.
	 *
	 * @param index Index padding of the specific item
	 * @return Input synapse or NULL if none found at this index
	 */
	public Synapse removeInputSynapse( int index );
	
	/**
	 * Remove all synapse objects from the collection.
	 */
	public void removeAllInputSynapse();
	
	/**
	 * Invoked to retrieve a specific input synapse at specified index position.
	 *
	 * @param index Index location
	 * @return Synapse object at this index or NULL if none found at this index
	 */
	public Synapse getInputSynapse( int index );
	
	/**
	 * Invoked to retrieve the size of the input synapses found in this Neuron.
	 *
	 * @return The number of input synapse found.
	 */
	public int getInputSynapseSize();
	
	
	/**
	 * Invoked when a particular Neuron is trying to add a "wire" to another layer. This particular
	 * wire is a normal "wire" type so there will be no special calculation done before the output of the wire
	 * gets sent to the calculation function of the correlating Neuron
	 *
	 * @param synapse Synapse object
	 */
	public void addOutputSynapse( Synapse synapse );
	
	/**
	 * Remove a single synapse object from the collection. This will not
	 * remove anything in the other end connection point. In summary, one
	 * connection consists of 2 synapse. One is the input synapse and
	 * another is the output synapse.
	 *
	 * @param index Index padding of the specific item
	 * @return Output synapse or NULL if none found at this index
	 */
	public Synapse removeOutputSynapse( int index );
	
	/**
	 * Remove all output synapse data in the collection
	 */
	public void removeAllOutputSynapse();
	
	/**
	 * Invoked to retrieve a specific output synapse at specified index position.
	 *
	 * @param index Index location
	 * @return Synapse object at this index or NULL if none found at this index
	 */
	public Synapse getOutputSynapse( int index );
	
	/**
	 * Invoked to retrieve the size of the output synapses found in this Neuron.
	 *
	 * @return The number of output synapse found.
	 */
	public int getOutputSynapseSize();
	
	/**
	 * Invoked to retrieve the Neuron output value. This is done by accessing every synapse
	 * found in the OUTPUT synapse collection. For each synapse it adds all the values find in
	 * the synapse. This is done by invoking the 'getOutput' method for each synapse.
	 *
	 * @return The normal output of the Neuron.
	 */
	public double getOutput();
	
	/**
	 * Invoked to retrieve the difference between expected output and actual output.
	 *
	 * @return Difference between expected output and actual output
	 */
	public double getDelta();
	
}
