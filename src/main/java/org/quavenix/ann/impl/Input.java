package org.quavenix.ann.impl;

import org.quavenix.ann.Neuron;
import org.quavenix.ann.Synapse;
import org.quavenix.util.common.Identity;

/**
* In order to have more easy way to operate the 1st layer, we 
* "invent" the imaginary input synapses.
*/
public class Input implements Synapse, Identity{

	/**
	 * weightage holds the value fed into the first layer; there is no source neuron.
	 */
	private String id = null;
	private String name = null;
	private double weightage = 0.0;
	private Neuron outputNeuron;
	
	/**
	 * Create an input object.
	 */
	public Input(){
		
	}

	/**
	 * Create an input object and specify it's output value
	 */
	public Input(double d){
		// The given value becomes this input's output.
		setWeightage(d);
	}
	
	/**
	 * Method setWeightage.
	 * @param d
	 * @see org.quavenix.ann.Synapse#setWeightage(double)
	 */
	public void setWeightage(double d) {
		weightage = d;
	}

	/**
	 * @see org.quavenix.ann.Synapse#getWeightage()
	 */
	public double getWeightage() {
		return weightage;
	}

	/**
	 * @see org.quavenix.ann.Synapse#getInputNeuron()
	 */
	public Neuron getInputNeuron() {
		// Always null, since an Input has no neuron before it.
		return null;
	}

	/**
	 * Method setInputNeuron.
	 * @param n
	 * @see org.quavenix.ann.Synapse#setInputNeuron(Neuron)
	 */
	public void setInputNeuron(Neuron n) {
	}

	/**
	 * Method getOutputNeuron.
	 * @return Neuron
	 * @see org.quavenix.ann.Synapse#getOutputNeuron()
	 */
	public Neuron getOutputNeuron() {
		return outputNeuron;
	}

	/**
	 * Method setOutputNeuron.
	 * @param n
	 * @see org.quavenix.ann.Synapse#setOutputNeuron(Neuron)
	 */
	public void setOutputNeuron(Neuron n) {
		this.outputNeuron = n;
		// Registers this object as an input synapse of n; a null n only clears the field.
		if (this.outputNeuron != null)
			this.outputNeuron.addInputSynapse(this);
	}

	/**
	 * Method getOutput.
	 * @return double
	 * @see org.quavenix.ann.Synapse#getOutput()
	 */
	public double getOutput() {
		// The output is the weightage itself, which is how NetworkImpl.setInput feeds values in.
		return weightage;
	}

	/**
	 * Method setName.
	 * @param name
	 * @see org.quavenix.ann.Synapse#setName(String)
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @see org.quavenix.ann.Synapse#getName()
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Method getDelta.
	 * @return double
	 * @see org.quavenix.ann.Synapse#getDelta()
	 */
	public double getDelta() {
		// Always 0.0, since an Input is never trained.
		return 0.0;
	}

	/**
	 * @see org.quavenix.util.common.Identity#setId(String)
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @see org.quavenix.util.common.Identity#getId()
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * Method connect.
	 * @param from
	 * @param to
	 * @see org.quavenix.ann.Synapse#connect(Neuron, Neuron)
	 */
	public void connect(Neuron from, Neuron to) {
		// from is ignored; only the receiving neuron matters.
		setOutputNeuron(to);
		this.outputNeuron.addInputSynapse(this);
	}

	/**
	 * Method compute.
	 * @see org.quavenix.util.common.Computable#compute()
	 */
	public void compute() {
	}

	/**
	 * Method init.
	 * @param o
	 * @see org.quavenix.util.common.Computable#init(Object)
	 */
	public void init(Object o) {
	}

	/**
	 * @see org.quavenix.util.common.Computable#reset()
	 */
	public void reset() {
		// Clears only this object's fields; the neuron it fed still holds its reference to this
		// synapse.
		id = null;
		name = null;
		outputNeuron = null;
		weightage = 0.0;
	}
	
	/** Method getError.
	 * @return double
	 * @see org.quavenix.ann.Synapse#getError()
	 */
	public double getError() {
		// we don't need this, input is not trainable.
		return 0.0;
	}
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(">>--(");
		sb.append(this.getWeightage());
		sb.append(")--> ");
		// Needs an output neuron; when unconnected this throws NullPointerException.
		sb.append(this.outputNeuron.toString());
		return sb.toString();
	}
}
