package org.quavenix.ann.impl;

import java.util.ArrayList;

import org.quavenix.ann.Layer;
import org.quavenix.ann.Neuron;
import org.quavenix.ann.Synapse;
import org.quavenix.util.common.Identity;

/**
 * This class is a container object, it consists of multiple neurons.
 */
public class LayerImpl implements Layer, Identity {
	/**
	 * Neurons are kept in insertion order; a neuron's index is its position in this list.
	 */
	private ArrayList neurons = new ArrayList();

	private String name;

	private String id;

	/**
	 * Constructor of LayerImpl.
	 */
	public LayerImpl() {
	}

	public LayerImpl(int size) {
		this.createNeuron(size);
	}


	/** Returns the id.
	 * @return String
	 * @see org.quavenix.util.common.Identity#getId()
	 */
	public String getId() {
		return id;
	}

	/** Sets the id.
	 * @param id The id to set.
	 * @see org.quavenix.util.common.Identity#setId(String)
	 */
	public void setId(String id) {
		this.id = id;
	}

	/** Returns the name.
	 * @return String
	 * @see org.quavenix.util.common.Identity#getName()
	 */
	public String getName() {
		return name;
	}

	/** Sets the name.
	 * @param name The name to set.
	 * @see org.quavenix.util.common.Identity#setName(String)
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Add a neuron to the neuron list.
	 */
	public void addNeuron(Neuron n) {
		// A null neuron is ignored.
		if (n != null) {
			neurons.add(n);
		}
	}

	/**
	 * Gets the number of neurons existing in the layer..
	 */
	public int getSize() {
		return neurons.size();
	}

	/**
	 * Gets the number of neurons existing in the layer.
	 */
	public int size() {
		return neurons.size();
	}

	/** Method getInputSynapse.
	 * @param neuronIndex
	 * @param synapseIndex
	 * @return Synapse
	 * @see org.quavenix.ann.Layer#getInputSynapse(int, int)
	 */
	public Synapse getInputSynapse(int neuronIndex, int synapseIndex) {
		return getSynapse(neuronIndex, synapseIndex, false);
	}

	/** Method getOutputSynapse.
	 * @param neuronIndex
	 * @param synapseIndex
	 * @return Synapse
	 * @see org.quavenix.ann.Layer#getOutputSynapse(int, int)
	 */
	public Synapse getOutputSynapse(int neuronIndex, int synapseIndex) {
		return getSynapse(neuronIndex, synapseIndex, true);
	}

	/** Method getSynapse.
	 * @param neuronIndex
	 * @param synapseIndex
	 * @param isOutput
	 * @return Synapse
	 * @see org.quavenix.ann.Layer#getSynapse(int, int, boolean)
	 */
	public Synapse getSynapse(int neuronIndex, int synapseIndex, boolean isOutput) {
		// An out-of-range neuronIndex throws IndexOutOfBoundsException from getNeuron.
		Synapse s = null;
		Neuron n = getNeuron(neuronIndex);
		if (isOutput) {
			s = n.getOutputSynapse(synapseIndex);
		} else {
			s = n.getInputSynapse(synapseIndex);
		}
		return s;
	}

	/**
	 * Get specific neuron in this layer. 
	 */
	public Neuron getNeuron(int index) {
		// Unlike NetworkImpl.getLayer, a bad index throws rather than returning null.
		return (Neuron) neurons.get(index);
	}

	/** Method removeNeuron.
	 * @param index
	 * @return Neuron
	 * @see org.quavenix.ann.Layer#removeNeuron(int)
	 */
	public Neuron removeNeuron(int index) {
		// The neuron is reset before removal, and every later neuron's index shifts down by one.
		Neuron n = (Neuron) neurons.get(index);
		n.reset();
		neurons.remove(index);
		return n;
	}

	/** Method createNeuron.
	 * @param size
	 * @see org.quavenix.ann.Layer#createNeuron(int)
	 */
	public void createNeuron(int size) {
		// Ids start at "0" on every call, so calling this twice gives duplicate ids. The name uses
		// the current layer name, so set the name first. "Layer1" gives "Layer1-Neuron0", and an
		// unnamed layer gives "null-Neuron0".
		for (int i = 0; i < size; i++) {
			Neuron n = new SigmoidNeuron();
			Identity id = (Identity) n;
			id.setId(""+i);
			id.setName(this.name+"-Neuron"+i);
			this.neurons.add(n);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Synapse s = null;
		Neuron n = null;
		for (int i = 0; i < neurons.size(); i++) {
			n = this.getNeuron(i);
			// Lists every input synapse of every neuron, one per line.
			for (int j=0; j<n.getInputSynapseSize(); j++){
				s = n.getInputSynapse(j);
				sb.append(s.toString());
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	/** Method compute.
	 * @see org.quavenix.util.common.Computable#compute()
	 */
	public void compute() {
		// Neurons are computed in index order.
		for (int i=0; i<size(); i++){
			this.getNeuron(i).compute();
		}
	}

	/** Method init.
	 * @param o
	 * @see org.quavenix.util.common.Computable#init(Object)
	 */
	public void init(Object o) {
		for (int i=0; i<size(); i++){
			this.getNeuron(i).init(o);
		}
	}

	/** Method reset.
	 * @see org.quavenix.util.common.Computable#reset()
	 */
	public void reset() {
		for (int i=0; i<size(); i++){
			this.getNeuron(i).reset();
		}
	}

	/** Method getOutput.
	 * @return double[]
	 * @see org.quavenix.ann.Layer#getOutput()
	 */
	public double[] getOutput() {
		// Returns a new array on each call, so callers may keep or change it.
		int size = size();
		double[] d = new double[size];
		for (int i=0; i<size; i++){
			d[i] = this.getNeuron(i).getOutput();
		}
		return d;
	}

}
