package org.quavenix.ann.impl;

import org.quavenix.ann.Connector;
import org.quavenix.ann.Layer;
import org.quavenix.ann.Neuron;
import org.quavenix.ann.Synapse;

/**
* This is a Connector object. It connects every neuron of layer 1 
* with every neuron of layer 2 through synapses.
* 
* Synapse it self is a weight. A connector is just consists of one or more 
* weights, kept here in a two-dimensional array.
*/
public class FullSynapseConnector implements Connector{

	/**
	 * synapses[i][j] joins neuron i of layer1 to neuron j of layer2.
	 */
	private Layer layer1;
	private Layer layer2;
	
	private Synapse[][] synapses;
	
	/**
	 * Create an empty connector.
	 */
	public FullSynapseConnector(){
		
	}
	
	/**
	 * Constructor of FullSynapseConnectors.
	 */
	public FullSynapseConnector(Layer l1, Layer l2){
		connect(l1, l2);
	}
	/**
	 * Get layer 1
	 */
	public Layer getLayer1() {
		return layer1;
	}

	/**
	 * Set layer 1
	 */	
	public void setLayer1(Layer layer1) {
		this.layer1 = layer1;
	}

	/**
	 * Get layer 2
	 */
	public Layer getLayer2() {
		return layer2;
	}

	/**
	 * Set layer 2
	 */
	public void setLayer2(Layer layer2) {
		this.layer2 = layer2;
	}
	
	/**
	 * Connects from layer 1 to layer 2.
	 */
	public void connect(Layer l1, Layer l2){
		// With either layer null, the connector keeps its earlier state.
		if (l1==null || l2==null){
			return;
		}
		setLayer1(l1);			
		setLayer2(l2);
		
		// Example: layers of 2 and 3 neurons give a 2 x 3 grid of 6 synapses, matching getSize.
		synapses = new Synapse[l1.size()][];
		
		for (int i=0; i<layer1.size(); i++){
			synapses[i] = new Synapse[layer2.size()];
		}
		for (int i=0; i<layer1.size(); i++){
			for (int j=0; j<layer2.size(); j++){
				Neuron n1 = layer1.getNeuron(i);
				Neuron n2 = layer2.getNeuron(j);
				Synapse s = new SynapseImpl(n1, n2);
				synapses[i][j] = s;
			}
		}
	}

	/**
	 * Disconnects the connector.
	 */
	public void disconnect() {
		for (int i=0; i<layer2.size(); i++){
			for (int k=0; k<layer1.size(); k++){
				Synapse s = getSynapse(k, i);
				if (s != null){
					unlink(s, k, i);
					s.reset();
				}
			}
		}
	}

	/**
	 * Takes the synapse out of the lists of the two neurons it joins.
	 */
	private void unlink(Synapse s, int layer1Index, int layer2Index) {
		Neuron n1 = layer1.getNeuron(layer1Index);
		Neuron n2 = layer2.getNeuron(layer2Index);
		for (int j=0; j<n1.getOutputSynapseSize(); j++) {
			if (n1.getOutputSynapse(j).equals(s)){
				n1.removeOutputSynapse(j);
			}
		}
		for (int j=0; j<n2.getInputSynapseSize(); j++) {
			if (n2.getInputSynapse(j).equals(s)){
				n2.removeInputSynapse(j);
			}
		}
	}
	
	/**
	 * Returns the number of synapses. 
	 */
	public int getSize() {
		// Needs connect to have run first; with no layers this throws NullPointerException.
		return this.layer1.size()*this.layer2.size();
	}
	
	/**
	 * Returns the number of synapses.
	 */
	public int size() {
		return this.getSize();
	}

	/**
	 * Get synapses from i to j.
	 */
	public Synapse getSynapse(int layer1Index, int layer2Index) {
		// Out-of-range indices return null rather than throwing.
		if (layer1Index<0 || layer1Index>=layer1.size()){
			return null;
		}
		if (layer2Index<0 || layer2Index>=layer2.size()){
			return null;
		}
		return synapses[layer1Index][layer2Index];
	}

	/**
	 * Remove synapse from i to j.
	 */
	public Synapse removeSynapse(int layer1Index, int layer2Index) {
		Synapse s = this.getSynapse(layer1Index, layer2Index);
		if (s!=null){
			unlink(s, layer1Index, layer2Index);
			s.setInputNeuron(null);
			s.setOutputNeuron(null);
			// The emptied slot stays null, so getSynapse returns null for it afterwards.
			synapses[layer1Index][layer2Index] = null;
		}
		return s;
	}


}
