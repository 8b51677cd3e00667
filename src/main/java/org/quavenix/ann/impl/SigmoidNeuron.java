package org.quavenix.ann.impl;

import java.util.ArrayList;

import org.quavenix.ann.Neuron;
import org.quavenix.ann.Synapse;
import org.quavenix.util.common.Identity;

/**
 * A concrete implementation of the {@link org.quavenix.ann.Neuron} with the Sigmoid
 * function.
 *
 * @see org.quavenix.ann.Neuron
 */
public class SigmoidNeuron implements Neuron, Identity {

    /**
     * Constructs and initializes a <code>SigmoidNeuron</code>.
     *
     * @see #init(Object)
     */
    public SigmoidNeuron() { }

    /**
     * Gets the ID of the <code>Identity</code>.
     *
     * @return The ID of the <code>Identity</code>.
     */
    public String getId() {  return id; }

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
     * Adds an input <code>Synapse</code> to this <code>Neuron</code>.
     *
     * @param s The input <code>Synapse</code>.
     */
    public void addInputSynapse(Synapse s) {
        // The contains check keeps the list free of duplicates. It also ends the back-and-forth
        // with SynapseImpl.setOutputNeuron, which calls this method again.
        if (input.contains(s))
            return;
        // Adding before the back-link means a callback into this method finds s already present
        // and returns.
        input.add(s);
        if (!this.equals(s.getOutputNeuron()))
            s.setOutputNeuron(this);
    }

    /**
     * Removes the input <code>Synapse</code> at the specified <code>index</code>.
     *
     * @param index The index of the input <code>Synapse</code>.
     * @return The removed <code>Synapse</code>.
     */
    public Synapse removeInputSynapse(int index) {
        // An index out of range throws IndexOutOfBoundsException from the list.
        Synapse s = (Synapse)input.remove(index);
        // The link is cleared only if the synapse still points at this neuron, so one already
        // moved to another neuron keeps its new link.
        if (this.equals(s.getOutputNeuron()))
            s.setOutputNeuron(null);
        return s;
    }

    /**
     * Removes all the current input synapses connected to the Neuron
     */
    public void removeAllInputSynapse() {
        // With SynapseImpl, setting a null neuron does not call back into this neuron, so the list
        // does not change while this loop runs.
        for(int i=0; i<input.size(); i++) {
            Synapse syn = (Synapse)input.get(i);
            syn.setOutputNeuron(null);
        }
        // Cleared after the loop so every synapse has been unlinked first.
        input.clear();
    }

    /**
     * Gets the input <code>Synapse</code> at the specified <code>index</code>.
     *
     * @param index The index of the input <code>Synapse</code>.
     * @return The input <code>Synapse</code>.
     */
    public Synapse getInputSynapse(int index) {
        return (Synapse)input.get(index);
    }

    /**
     * Gets the total count of input <code>Synpase</code>.
     *
     * @return The total count of input <code>Synapse</code>.
     */
    public int getInputSynapseSize() {
        return input.size();
    }

    /**
     * Adds an output <code>Synapse</code> to this <code>Neuron</code>.
     *
     * @param s The output <code>Synapse</code>.
     */
    public void addOutputSynapse(Synapse s) {
        if (output.contains(s))
            return;
        output.add(s);
        if (!this.equals(s.getInputNeuron()))
            s.setInputNeuron(this);
    }

    /**
     * Removes the output <code>Synapse</code> at the specified <code>index</code>.
     *
     * @param index The index of the output <code>Synapse</code>.
     * @return The removed <code>Synapse</code>.
     */
    public Synapse removeOutputSynapse(int index) {
        Synapse s = (Synapse)output.remove(index);
        if (this.equals(s.getInputNeuron()))
            s.setInputNeuron(null);
        return s;
    }

    /**
     * Removes all the current output synapses connected to this Neuron
     */
    public void removeAllOutputSynapse() {
        for(int i=0; i<output.size(); i++) {
            Synapse s = (Synapse)output.get(i);
            s.setInputNeuron(null);
        }
        output.clear();
    }

    /**
     * Gets the output <code>Synapse</code> at the specified <code>index</code>.
     *
     * @param index The index of the output <code>Synapse</code>.
     * @return The output <code>Synapse</code>.
     */
    public Synapse getOutputSynapse(int index) {
        return (Synapse)output.get(index);
    }

    /**
     * Gets the total count of output <code>Synpase</code>.
     *
     * @return The total count of output <code>Synapse</code>.
     */
    public int getOutputSynapseSize() {
        return output.size();
    }

    /**
     * Gets the input value of the <code>Neuron</code>.
     *
     * @return The input value of the <code>Neuron</code>.
     */
    public double getInputValue() { return value; }

    /**
     * Sets the input value of the <code>Neuron</code>.
     *
     * @param inputValue The input value of the <code>Neuron</code>
     */
    public void setInputValue(double inputValue) {
        value = inputValue;
    }

    /**
     * Gets the output value of the <code>Neuron</code>.
     *
     * @return The output value of the <code>Neuron</code>.
     */
    public double getOutputValue() { return value; }

    /**
     * Gets the delta computation value of the <code>Neuron</code>.
     *
     * @return The delta computation value of the <code>Neuron</code>.
     */
    public double getDelta() {
        return delta;
    }

    /**
     * Sets the delta computation value of the <code>Neuron</code>.
     *
     * @param delta The delta computation value of the <code>Neuron</code>.
     */
    public void setDelta(double delta) {
        this.delta = delta;
    }

    /**
     * Computes the activation value by applying the Sigmoid function
     * to the sum of the outputs of the input synapses.
     *
     * @see org.quavenix.ann.impl.AnnUtil#sigmoid
     * @see org.quavenix.ann.impl.AnnUtil#sum
     */
    public void compute() {
        // Results are boxed into a list because AnnUtil.sum takes the list of outputs.
        ArrayList outputs = new ArrayList();
        for(int i=0; i<input.size(); i++) {
            Synapse s = (Synapse)input.get(i);
            // Each synapse's compute runs before its getOutput is read.
            s.compute();
            outputs.add(new Double(s.getOutput()));
        }

        // This overwrites any value given through setInputValue. getInputValue, getOutputValue and
        // getOutput all return this one field.
        value = AnnUtil.sigmoid(AnnUtil.sum(outputs));
    }

    /**
     * Resets the <code>SigmoidNeuron</code> to its original state.
     *
     * The {@link #value} is back to 1.
     */
    public void reset() {
        // Unlinks synapses in both directions before the lists are emptied. delta is left
        // unchanged.
        removeAllInputSynapse();
        removeAllOutputSynapse();
        // The value after a reset, and so after init, is 1.0 until compute or setInputValue
        // changes it.
        value = 1.0;
    }

    /**
     * Returns the neuron string representation.
     *
     * @return The neuron string representation.
     */
    public String toString() {
        // Produces "[id-name-value]". An id or name that is null is appended as the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append(this.getId());
        sb.append("-");
        sb.append(this.getName());
        sb.append("-");
        sb.append(this.getOutputValue());
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * Initializes the <code>SigmoidNeuron</code> and acts as a wrapper to {@link #reset()}.
     *
     * @param options Not used.
     */
    public void init(Object options) {
        // No option! Just reset.
        reset();
    }

    /**
     * Acts as a wrapper to {@link #getOutputValue()}.
     *
     * @return The output value of the <code>Neuron</code>.
     */
    public double getOutput() { return value; }

    /**
     * Synapses whose output neuron is this neuron. Kept in step by addInputSynapse and
     * SynapseImpl.setOutputNeuron.
     */
    private ArrayList input = new ArrayList();

    /**
     * Synapses whose input neuron is this neuron. Kept in step by addOutputSynapse and
     * SynapseImpl.setInputNeuron.
     */
    private ArrayList output = new ArrayList();

    /**
     * The activation value of the <code>SigmoidNeuron</code>.
     * This also holds the input value set before the activation.
     */
    private double value;

    /**
     * The delta value to be used for back propagation traversal.
     */
    private double delta;

    /**
     * The neuron id.
     */
    private String id;

    /**
     * The neuron name.
     */
    private String name;
}
