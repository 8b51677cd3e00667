package org.quavenix.ann.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.quavenix.ann.Connector;
import org.quavenix.ann.Layer;
import org.quavenix.ann.Neuron;
import org.quavenix.ann.Synapse;

/**
* This is a imaginary Connector object. It connects layer 1 to layer 2.
*/
public class InputConnector implements Connector{

	private Layer layer1;  // input layer
	private Layer layer2;  // hidden layer or output layer
	
	/**
	 * synapses keeps creation order, while lookup maps key "0-j" to the Input feeding neuron j of
	 * layer2.
	 */
	private ArrayList synapses = new ArrayList();
	private Map lookup = new HashMap();
	
	/**
	 * Create an empty connector.
	 */
	public InputConnector(){
		
	}
	
	/**
	 * @param l1
	 * @param l2
	 */
	public InputConnector(Layer l1, Layer l2){
		this.connect(l1, l2);
	}
	/**
	 * Get the input layer object.
	 */
	public Layer getLayer1() {
		return layer1;
	}

	/**
	 * Set the input layer object
	 */
	public void setLayer1(Layer layer1) {
		this.layer1 = layer1;
	}

	/**
	 * Get the connected layer object.
	 */
	public Layer getLayer2() {
		return layer2;
	}

	/**
	 * Set the connected layer object
	 */
	public void setLayer2(Layer layer2) {
		this.layer2 = layer2;
	}
	
	/**
	 * Connects from layer 1 to layer 2. 
	 */
	public void connect(Layer l1, Layer l2){
		// Only layer2 is required; layer1 may be null, as main passes it.
		if (l2==null) {
			return;
		}
		setLayer1(l1);			
		setLayer2(l2);
		
		StringBuffer sb = new StringBuffer();
		
		// One Input per layer2 neuron, e.g. 2 neurons give keys "0-0" and "0-1". Calling connect
		// again appends new Inputs and replaces the lookup entries.
		for (int i=0; i<layer2.size(); i++){
			Neuron n = layer2.getNeuron(i);
			Input ip = new Input();
			ip.reset();
			ip.setOutputNeuron(n);
			synapses.add(ip);
			sb.setLength(0);
			sb.append("0-");
			sb.append(i);
			lookup.put(sb.toString(), ip);
		}
	}

	/**
	 * Disconnects the connector.
	 */
	public void disconnect() {
		for (int i=0; i<layer2.size(); i++){
			Neuron n = layer2.getNeuron(i);
			Synapse s = getSynapse(0, i);
			if (s == null)
				continue; // taken out by removeSynapse
			s.reset();
			s.setOutputNeuron(null);// because its output neuron is null now.

			for (int j=0; j<n.getInputSynapseSize(); j++) {
				if (n.getInputSynapse(j).equals(s)){
					n.removeInputSynapse(j);
				}
			}
		}
	}
	
	/**
	 * Returns the number of input weights. 
	 */
	public int getSize() {
		return synapses.size();
	}
	
	/**
	 * Returns the number of input weights.
	 */
	public int size() {
		return synapses.size();
	}

	/**
	 * Get the synapse from i to j. 
	 */
	public Synapse getSynapse(int layer1Index, int layer2Index) {
		// layer1Index is ignored; an unknown layer2Index gives null.
		StringBuffer sb = new StringBuffer();
		sb.append("0-");
		sb.append(layer2Index);
		return (Synapse)lookup.get(sb.toString());
	}

	/**
	 * Remove synapse from i to j.
	 */
	public Synapse removeSynapse(int layer1Index, int layer2Index) {
		StringBuffer sb = new StringBuffer();
		sb.append("0-");
		sb.append(layer2Index);
		// With no match, s is null and the list has no null entries, so the list is left
		// unchanged.
		Synapse s = (Synapse)lookup.remove(sb.toString());
		synapses.remove(s);
		if (s != null){
			Neuron n = layer2.getNeuron(layer2Index);
			for (int j=0; j<n.getInputSynapseSize(); j++) {
				if (n.getInputSynapse(j).equals(s)){
					n.removeInputSynapse(j);
				}
			}
			s.setOutputNeuron(null);
		}
		return s;
	}


}
