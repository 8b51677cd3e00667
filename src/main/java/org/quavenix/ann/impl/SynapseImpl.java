package org.quavenix.ann.impl;

import org.quavenix.ann.Neuron;
import org.quavenix.ann.Synapse;
import org.quavenix.util.common.Identity;

/**
 * A <em>default</em> {@link org.quavenix.ann.Synapse} implementation.
 *
 * @see org.quavenix.ann.Neuron
 * @see org.quavenix.ann.Synapse
 */
public class SynapseImpl implements Synapse, Identity {
    /**
     * Constructs and initializes a <code>SynapseImpl</code>.
     */
    public SynapseImpl() { }

    /**
     * Constructs and initializes a <code>SynapseImpl</code> that connects the specified
     * <code>Neuron from</code> to the other specified <code>Neuron to</code>.
     *
     * @param from The input <code>Neuron</code>.
     * @param to The output <code>Neuron</code>.
     */
    public SynapseImpl(Neuron from, Neuron to) {
        // reset must come first because it clears both neuron fields. Calling it after connect
        // would drop links that the neurons still list.
        reset();
        connect(from, to);
    }
    
    /**
     * Connects the specified <code>Neuron from</code> and the other specified <code>Neuron to</code>.
     *
     * @param from The input <code>Neuron</code>.
     * @param to The output <code>Neuron</code>.
     */
    public void connect(Neuron from, Neuron to) {
        // Each setter also registers this synapse with the neuron, so both sides end up linked.
        setInputNeuron(from);
        setOutputNeuron(to);
    }

    /**
     * Gets the ID of the <code>Identity</code>.
     *
     * @return The ID of the <code>Identity</code>.
     */
    public String getId() { return id; }

    /**
     * Sets the id of the <code>Identity</code>.
     *
     * @param id The id of the <code>Identity</code>.
     */
    public void setId(String id) { this.id = id; }

    /**
     * Gets the name of the <code>Identity</code>.
     *
     * @return The name of the <code>Identity</code>.
     */
    public String getName() { return name; }

    /**
     * Sets the name of the <code>Identity</code>.
     *
     * @param name The name of the <code>Identity</code>.
     */
    public void setName(String name) { this.name = name; }

    /**
     * Sets the weightage of the <code>Synapse</code>.
     *
     * @param weightage The weightage of the <code>Synapse</code>.
     */
    public void setWeightage(double weightage) {
        this.weightage = weightage;
    }

    /**
     * Gets the weightage of the <code>Synapse</code>.
     *
     * @return The weightage of the <code>Synapse</code>.
     */
    public double getWeightage() {
        return weightage;
    }
    
    /**
     * Gets the previous weightage change of the <code>Synapse</code>.
     *
     * @return The previous weightage change of the <code>Synapse</code>.
     */
    public double getPreviousWeightageChange() {
    	return previousWeightageChange;
    }
    /**
     * Sets the previous weightage change of the <code>Synapse</code>.
     *
     * @param previousWeightageChange The previous weightage change of the <code>Synapse</code>.
     */
    public void setPreviousWeightageChange(double previousWeightageChange) {
    	this.previousWeightageChange = previousWeightageChange;
    }
    
    public double getWeightageChange() {
    	return this.weightageChange;
    }
    public void setWeightageChange(double weightageChange) {
    	this.weightageChange = weightageChange;
    }

    /**
     * Gets the input <code>Neuron</code> of this <code>Synapse</code>.
     *
     * @return The input <code>Neuron</code> of this <code>Synapse</code>.
     */
    public Neuron getInputNeuron() { return inputNeuron;  }

    /**
     * Sets the input <code>Neuron</code> of this <code>Synapse</code>.
     *
     * @param n The input <code>Neuron</code> of this <code>Synapse</code>.
     */
    public void setInputNeuron(Neuron n) {
        // The field is set before registering. The neuron's check then finds itself already linked
        // and does not call setInputNeuron again.
        this.inputNeuron = n;
        // A null neuron only clears the field. The previous neuron is not told and keeps this
        // synapse in its output list.
        if (this.inputNeuron != null)
            this.inputNeuron.addOutputSynapse(this);
    }

    /**
     * Gets the output <code>Neuron</code> of this <code>Synapse</code>.
     *
     * @return The output <code>Neuron</code> of this <code>Synapse</code>.
     */
    public Neuron getOutputNeuron() { return outputNeuron; }

    /**
     * Sets the output <code>Neuron</code> of this <code>Synapse</code>.
     *
     * @param n The output <code>Neuron</code> of this <code>Synapse</code>.
     */
    public void setOutputNeuron(Neuron n) {
        // The same ordering as setInputNeuron, with the neuron's addInputSynapse doing the
        // duplicate check.
        this.outputNeuron = n;
        if (this.outputNeuron != null)
            this.outputNeuron.addInputSynapse(this);
    }

    /**
     * Does nothing; the output is resolved on demand by multiplying the output
     * of its input <code>Neuron</code> and the weightage.
     *
     * @see #getOutput()
     */
    public void compute() {

    }
    
    /**
     * Computes and returns the signed output from this connection.
     * The output is computed by <code>input.getOutput * weightage</code>.
     *
     * @return The signed output from this connection.
     */
    public double getOutput() {
        // Needs an input neuron, otherwise a NullPointerException is thrown. For example, a
        // weightage of 0.5 with a neuron output of 0.8 gives 0.4.
        return weightage * inputNeuron.getOutput();
    }
    
    /**
     * Gets the error of this connection.
     *
     * @return The error of this connection.
     */
    public double getError() {
        // Needs an output neuron. For example, a delta of 0.2 with a weightage of -1.0 gives an
        // error of -0.2.
        return getOutputNeuron().getDelta() * weightage;
    }

    /**
     * Returns the connector string representation.
     *
     * @return The connector string representation.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Both neurons must be set, otherwise a NullPointerException is thrown.
        sb.append(inputNeuron.toString());
        sb.append(" --(");
        sb.append(getWeightage());
        sb.append(")--> ");
        sb.append(outputNeuron.toString());
	
        return sb.toString();
    }

    /**
     * Initializes the <code>SynapseImpl</code>.
     *
     * @param options These options are not used in this method.
     * @see #reset
     */
    public void init(Object options) {
        reset();
    }

    /**
     * Reset the <code>SynapseImpl</code>.
     *
     * <p />
     * The {@link #inputNeuron} and {@link #outputNeuron} are reset to <code>null</code>.<br />
     * The {@link #weightage} is set to a random value between -1.5 and 1.5.
     */
    public void reset() {
        // Only the fields are cleared here. Neurons that listed this synapse keep it in their
        // lists.
        inputNeuron = null;
        outputNeuron = null;
        // A new random weightage is drawn on every reset and init, so earlier training is
        // discarded.
        weightage = AnnUtil.getRandom(-1.5, 1.5);
    }


    /**
     * The <em>Id</em> of the <code>SynapseImpl</code>.
     */
    private String id;

    /**
     * The <em>Name</em> of the <code>SynapseImpl</code>.
     */
    private String name;

    /**
     * The <code>Neuron</code> where this <code>Synapse</code> receives input signal.
     */
    private Neuron inputNeuron;

    /**
     * The <code>Neuron</code> where this <code>Synapse</code> passes output signal.
     */
    private Neuron outputNeuron;

    /**
     * Represents the <code>Synapse</code> weightage (or magnitude) to be applied on signal passing.
     */
    private double weightage;

	/**
	 * Stored and returned only; nothing in this class reads these two values.
	 */
	private double weightageChange;
	private double previousWeightageChange;
}
