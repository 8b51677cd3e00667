package org.quavenix.ann;

/**
 * A network Layer can be classified into three categories (or types). The first layer is the Input Layer that receives
 * data from an external source. The nodes in this layer do not have regular input synapses. They however may have
 * output synapses.
 * <p/>
 * Typically, the second layer is referred to as a hidden layer. The nodes in this layer have both input and output
 * synapse.
 * <p/>
 * The last layer is the output layer. The output layer sends data to an external source code for further process. The
 * nodes in this layer have only input synapses.
 *
 */
public interface Layer extends Element {
    
    /**
     * Add a single neuron to this layer.
     *
     * @param neuron neuron element to be added to this neuron collection
     */
    public void addNeuron( Neuron neuron );
    
    /**
     * Retrieve neuron element at specific index.
     *
     * @param index neuron index, pinpoint the neuron in the layer
     * @return The neuron at this index or NULL if it doesnt exist
     */
    public Neuron getNeuron( int index );
    
    /**
     * Invoke to remove a neuron at specific layer position.
     *
     * @param index neuron index, pinpoint the neuron in the layer
     * @return The neuron at this index or NULL if it doesnt exist
     */
    public Neuron removeNeuron( int index );
    
    /**
     * Invoke to retrieve the number of neurons within this layer.
     *
     * @return The number of neurons.
     */
    public int getSize();
    
    /**
     * Invoked to return the total number of neurons within this layer.
     *
     * @return The number of neurons within this layer.
     */
    public int size();
    
    /**
     * Invoked to retrieve the synapse from layer 1 neuron to layer 2 neuron.
     *
     * @param layer1NeuronIndex X Position
     * @param layer2NeuronIndex Y Position
     * @return The connected synapse from layer 1 neuron with index "layer1NeuronIndex" to layer 2 neuron with index
     *         "layer2NeuronIndex".
     */
    public Synapse getOutputSynapse( int layer1NeuronIndex, int layer2NeuronIndex );
    
    /**
     * Invoked to retrieve the synapse from layer 1 neuron to layer 2 neuron. This will return the input synapse of the
     * neuron in the layer 2 referenced by the neuron input index.
     *
     * @param layer1NeuronIndex X Position
     * @param layer2NeuronIndex Y Position
     * @return The connected synapse from layer 1 neuron with index "layer1NeuronIndex" to layer 2 neuron with index
     *         "layer2NeuronIndex".
     */
    public Synapse getInputSynapse( int layer1NeuronIndex, int layer2NeuronIndex );
    
    /**
     * Invoked to create the given number of internal neurons inside this layer.
     *
     * @param size internal number of neuron inside the layer.
     */
    public void createNeuron( int size );
    
    /**
     * Invoked to retrieve the output from each of the output synapse of all neuron found in this layer.
     *
     * @return The output values from all neurons in this layer.
     */
    public double[] getOutput();
    
}
