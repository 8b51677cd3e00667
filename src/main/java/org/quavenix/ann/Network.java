package org.quavenix.ann;

/**
 * As the highest level, this Network interface is to perform top level functionalities such as creating whole new
 * layers or top level data going in and out of the network.
 * <p/>
 * Network's data generally defined in a matrix, or multidimensional array so theoretically a particular position in the
 * array gets fixed with a specific data from the external source.
 * <p/>
 * The "compute" method is the essential "brain" function where all the calculation from layer to weight to neuron to
 * synapse to signal is done. If there are extra "wire" grouping, or "connections" involved in the network process, then
 * the number of categories should be reduced to these four size and depending on the connections, the compute method
 * will resemble the proper data that needs to be calculation.
 * <p/>
 * The order of the layers (input to output layers) corresponds with their respective weights. So if there are 3 layers
 * where layer 1 "connects" to layer 2 and layer 2 "connects" to layer 3, there would be 2 weights (weight 1 and
 * weight 2).
 *
 */
public interface Network extends Element {
	
	
	/**
	 * Invoke to add a whole new layer into this network.
	 * @param layer The layer object to be added to this network.
	 */
	public void addLayer( Layer layer );
	
	/**
	 * Invoke to retrieve the layer at specific padding position.
	 * @param index network index padding, pinpoint the layer location
	 * @return Corresponding layer that has this particular index padding.
	 */
	public Layer getLayer( int index );
	
	/**
	 * Retrieve layer collection and remove a specified layer at index padding.
	 * @param index network index padding, pinpoint the layer location
	 * @return The layer that has this index position or NULL if it doesn't exist in this array.
	 */
	public Layer removeLayer( int index );
	
	/**
	 * Invoked to retrieve the total number of layers within this network.
	 * @return The size of the layers in this collection.
	 */
	public int getLayerSize();
	
	/**
	 * Add a single weight into the network. Every parameter passed is added to the end of the collection.
	 * @param weight single weight object to be added to this network
	 */
	public void addWeight(Connector weight );
	
	/**
	 * Retrieve a specific weight object referenced by the index padding parameter.
	 * @param index weight index padding, pinpoint the weight location
	 * @return A single weight object or NULL if it does not exist.
	 */
	public Connector getWeight( int index );
	
	/**
	 * Remove a single weight element from the collection. The weight element will be removed from the
	 * collection and get returned to the caller.
	 * @param index weight index padding, pinpoint the weight location
	 * @return Single weight element at the specified index padding.
	 */
	public Connector removeWeight( int index );
	
	/**
	 * Invoked to retrieve the number of weights within this network topology.
	 * @return The number of weights within this network.
	 */
	public int getWeightSize();
	
	
	/**
	 * Invoked to retrieve the output signal of the network. Typically, Network  does not have an output to begin with
	 * so this will return whatever is in the output synapses of the output layer.
	 * @return The output signal in this network.
	 */
	public double[] getOutput();
	
	/**
	 * Invoked to retrieve NULL. Typically, Network  does not have an input to begin with.
	 * This method will always return NULL.
	 * @return Nothing, it will always return NULL.
	 */
	public double[] getInput();
	
	/**
	 * Invoked to set the input signal of this network. This method won't really do anything.
	 * On the following instance, this method does nothing because the network input is determined by the first layer (input layer).
	 * The signal can only be applied via the input layer.
	 * @param input The values to set as input of this network where the indices are kept and passed
	 *   to each dependent neuron within this network.
	 */
	public void setInput( double[] input );
	
	/**
	 * Invoked to set the output signal of this network.
	 * @param output parameter will be ignored for now.
	 */
	public void setOutput( double[] output );
	
	/**
	 * Invoked to manually signal this layer to start up its calculation process regardless of what has been set.
	 */
	public void compute();
	
}
