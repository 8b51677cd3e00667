package org.quavenix.ann;

/**
 * Connector is a connection point between two layers. The connector will define the number of connections between two
 * layers. All the connections will be defined in a matrix such as 2-D array. The horizontal entries represents the
 * number of regular input synapse of a neuron. The vertical entries represents the number of output synapse of the
 * neuron. This construct is similar to a box that has wires (synapses) input on one side and output on another side.
 * <p/>
 * Important: This object does not connect/disconnect actual objects. Given two Layers, it just creates an Object that
 * will keep the output synapse of per neuron from Layer1 in a collection and create a corresponding map of its input
 * synapse in Layer2. This is done so the whole process does not run into recursive issues caused by output synapse
 * dependent on input synapse that is dependent on outputsynapse and so forth.
 *
 */
public interface Connector {
    
    /**
     * Invoked to retrieve the very first layer (starting point) of the connection.
     *
     * @return The value assigned to the layer property.
     */
    public Layer getLayer1();
    
    /**
     * Invoke to set the first layer (starting point) of the connection.
     *
     * @param layer The value to assign to the layer property.
     */
    public void setLayer1(Layer layer);
    
    /**
     * Invoked to retrieve the very last layer(end point) of the connection.
     *
     * @return The value assigned to the layer property.
     */
    public Layer getLayer2();
    
    /**
     * Invoke to set the last layer (end point) of the connection.
     *
     * @param layer The value to assign to the layer property.
     */
    public void setLayer2(Layer layer);
    
    /**
     * Invoked to connect two layers as a whole.
     *
     * @param from First layer to connect from.
     * @param to   Second layer to connect to.
     */
    public void connect(Layer from, Layer to);
    
    /**
     * Invoked to disconnect two layer from one another. This will clean up the structure and set every Synapse endpoint
     * to null.
     */
    public void disconnect();
    
    /**
     * Invoked to remove a synapse from the network by specifying the neuron indexes.
     *
     * @param x X Coordinate, horizontal padding
     * @param y Y Coordinate, vertical padding
     * @return Synapses found in the horizontal padding.
     */
    public Synapse removeSynapse(int x, int y);
    
    /**
     * Invoked to retrieve the synapse at specific neuron index padding. The padding number represents the number index
     * number padded until the position of the specific neuron index.
     * <p/>
     * Example, layer 1 with three neurons and another layer 2 with two neurons connect together by connector C and
     * connector C will have 6 different synapses (wires). Those synapse can be retrieved as follows.
     * <p/>
     * C.getSynapse( 0, 0 ); C.getSynapse( 0, 1 ); C.getSynapse( 1, 0 ); C.getSynapse( 1, 1 ); C.getSynapse( 2, 0 );
     * C.getSynapse( 2, 1 );
     *
     * @param x X Coordinate, horizontal padding
     * @param y Y Coordinate, vertical padding
     * @return Synapse at neuron padding in layer 1 and 2.
     */
    public Synapse getSynapse(int x, int y);
    
    /**
     * Invoked to retrieve the entire horizontal size of this connector.
     *
     * @return The total size of x-axis.
     */
    public int size();
    
    /**
     * Invoked to retrieve the vertical size of this connector.
     *
     * @return The total size of y-axis.
     */
    public int getSize();
}
