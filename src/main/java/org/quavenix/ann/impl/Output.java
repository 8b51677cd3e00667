package org.quavenix.ann.impl;

import org.quavenix.ann.Neuron;
import org.quavenix.ann.Synapse;

/**
* In order to have more easy way to operate the synapses and 
* neurons of the last layer, we "invent" the imaginary output synapses.
*/
public class Output implements Synapse{

	/**
	 * Stands after a last-layer neuron and carries its target. Its error feeds that neuron's delta
	 * in EBPTrainer.
	 */
	private String id = null;
	private String name = null;
	private double target = 0.0;
	private Neuron inputNeuron;
	
	/**
	 * Create an output object.
	 */
	public Output(){
		
	}

	/**
	 * Create an output object and specify it's target value
	 */
	public Output(double d){
		setTarget(d);
	}
	
	/** Returns the target.
	 * @return double
	 */
	public double getTarget() {
		return target;
	}

	/** Sets the target.
	 * @param target The target to set.
	 */
	public void setTarget(double target) {
		this.target = target;
	}

	/**
	 * Method setWeightage.
	 * @param d
	 * @see org.quavenix.ann.Synapse#setWeightage(double)
	 */
	public void setWeightage(double d) {
	}

	/**
	 * @see org.quavenix.ann.Synapse#getWeightage()
	 */
	public double getWeightage() {
		// Always 1, and setWeightage ignores its argument, so this weight never changes.
		return 1;
	}

	/**
	 * @see org.quavenix.ann.Synapse#getInputNeuron()
	 */
	public Neuron getInputNeuron() {
		return inputNeuron;
	}

	/**
	 * Method setInputNeuron.
	 * @param n
	 * @see org.quavenix.ann.Synapse#setInputNeuron(Neuron)
	 */
	public void setInputNeuron(Neuron n) {
		this.inputNeuron = n;
		// Registers this object as an output synapse of n; a null n only clears the field.
		if (this.inputNeuron != null)
			this.inputNeuron.addOutputSynapse(this);
	}

	/**
	 * Method getOutputNeuron.
	 * @return Neuron
	 * @see org.quavenix.ann.Synapse#getOutputNeuron()
	 */
	public Neuron getOutputNeuron() {
		// Always null, since an Output has no neuron after it.
		return null;
	}

	/**
	 * Method setOutputNeuron.
	 * @param n
	 * @see org.quavenix.ann.Synapse#setOutputNeuron(Neuron)
	 */
	public void setOutputNeuron(Neuron n) {
	}

	/**
	 * Method getOutput.
	 * @return double
	 * @see org.quavenix.ann.Synapse#getOutput()
	 */
	public double getOutput() {
		// Passes the neuron's output through unchanged; needs an input neuron to be set.
		return inputNeuron.getOutput();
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

	/** Method getError.
	 * @return double
	 * @see org.quavenix.ann.Synapse#getError()
	 */
	public double getError() {
		// Error is target minus output, e.g. output 0.7 and target 0.9 give 0.2, as in
		// BackPropagationNetwork, so adding the weight change lowers the error.
		return this.target-this.getOutput();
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
		// to is ignored; only the sending neuron matters, and lists this in its outputs alone.
		setInputNeuron(from);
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
		// Clears only this object's fields; the neuron still holds its reference to this synapse.
		id = null;
		name = null;
		inputNeuron = null;
		target = 0.0;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Needs an input neuron; when unconnected this throws NullPointerException.
		sb.append(this.inputNeuron.toString());
		sb.append(">>--(");
		sb.append(this.getWeightage());
		sb.append(")--> ");
		return sb.toString();
	}
}
