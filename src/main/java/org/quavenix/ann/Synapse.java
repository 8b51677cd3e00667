package org.quavenix.ann;

/**
 * All synapses are essentially connectors. This object really is an intermediary object between two Neuron. Every
 * Synapse is not symmetrical meaning the Synapse inputs a signal from one endpoint, processes the signal then dishes it
 * out at the other endpoint.
 *
 */
public interface Synapse extends Element {
    
    /**
     * Invoked to connect two neurons by using the synapse object. The neurons passed to this synapse will be assigned
     * to equivalent internal variable.
     *
     * @param start The source Neuron to connect the Neuron at the end point
     * @param end   The connecting Neuron
     */
    public void connect( Neuron start, Neuron end );
    
    /**
     * Invoked to set the weightage value of this current synapse. You may set the weightage value to any values.
     *
     * @param weight The double value to be assigned to the weightage property.
     */
    public void setWeightage( double weight );
    
    /**
     * Invoked to retrieve the weightage value of this current synapse.
     *
     * @return The weightage assigned to this synapse.
     */
    public double getWeightage();
    
    
    /**
     * Invoked to retrieve the first endpoint of the synapse object. Note: accessing this method results in retrieval of
     * the source Neuron.
     *
     * @return The source Neuron to connect the Neuron at the end point.
     */
    public Neuron getInputNeuron();
    
    /**
     * Invoked to set the first endpoint of the synapse object. Note: accessing this method results in assignment of the
     * source Neuron.
     *
     * @param input The value to set as source Neuron to connect the Neuron at the end point.
     */
    public void setInputNeuron( Neuron input );
    
    /**
     * Invoked to retrieve the last endpoint Neuron of the synapse object.
     *
     * @return The value of the Neuron property.
     */
    public Neuron getOutputNeuron();
    
    /**
     * Invoked to set the last endpoint Neuron of the synapse object.
     *
     * @param output The value of the Neuron property to set.
     */
    public void setOutputNeuron( Neuron output );
    
    /**
     * Invoked to retrieve the calculated signal depending on the parameters set (or defined in previous layer).
     *
     * @return The calculated signal of this Synapse to the correlating Neuron that this Synapse connects to.
     */
    public double getOutput();
    
    
    /**
     * Invoked to retrieve the difference between expected output and actual output.
     *
     * @return Difference between expected output and actual output
     */
    public double getError();
    
}
