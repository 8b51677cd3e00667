package org.quavenix.ann.impl;

import java.util.ArrayList;

import org.quavenix.ann.Connector;
import org.quavenix.ann.Layer;
import org.quavenix.ann.Network;
import org.quavenix.ann.Neuron;
import org.quavenix.ann.Synapse;

public class NetworkImpl implements Network {

	/**
	 * layers is in forward order: index 0 is the input layer and the last index is the output
	 * layer. compute does not use weights.
	 */
	ArrayList layers = new ArrayList();

	ArrayList weights = new ArrayList();

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.quavenix.ann.Network#addLayer(org.quavenix.ann.Layer)
	 */
	public void addLayer(Layer l) {
		if (l != null) {
			this.layers.add(l);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.quavenix.ann.Network#getLayer(int)
	 */
	public Layer getLayer(int index) {
		// An out-of-range index returns null rather than throwing.
		if (index < 0 || index >= this.getLayerSize()) {
			return null;
		}
		return (Layer) layers.get(index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.quavenix.ann.Network#removeLayer(int)
	 */
	public Layer removeLayer(int index) {
		if (index < 0 || index >= this.getLayerSize()) {
			return null;
		}
		return (Layer) layers.remove(index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.quavenix.ann.Network#getLayerSize()
	 */
	public int getLayerSize() {
		return layers.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.quavenix.ann.Network#addWeight(org.quavenix.ann.Connector)
	 */
	public void addWeight(Connector c) {
		if (c!=null){
			weights.add(c);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.quavenix.ann.Network#getWeight(int)
	 */
	public Connector getWeight(int index) {
		if (index < 0 || index >= weights.size()) {
			return null;
		}
		return (Connector) weights.get(index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.quavenix.ann.Network#removeWeight(int)
	 */
	public Connector removeWeight(int index) {
		if (index < 0 || index >= weights.size()) {
			return null;
		}
		return (Connector) weights.remove(index);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.quavenix.ann.Network#getWeightSize()
	 */
	public int getWeightSize() {
		return weights.size();
	}

	/** Method compute.
	 * @see org.quavenix.util.common.Computable#compute()
	 */
	public void compute() {
		Layer l = null;
		// Layers run in index order, so later layers compute after earlier ones within one call.
		for (int i=0; i<this.getLayerSize(); i++){
			l = this.getLayer(i);
			l.compute();
		}
	}

	/** Method init.
	 * @param o
	 * @see org.quavenix.util.common.Computable#init(Object)
	 */
	public void init(Object o) {
		// do nothing
	}

	/** Method reset.
	 * @see org.quavenix.util.common.Computable#reset()
	 */
	public void reset() {
		// do nothing
	}

	/** Method getInput.
	 * @return double[]
	 * @see org.quavenix.ann.Network#getInput()
	 */
	public double[] getInput() {
		Layer ip = this.getLayer(0);
		int size = ip.size();
		double[] d = new double[size];
		for (int i=0; i<size; i++){
			// Reads input synapse 0 of each first-layer neuron, which is where InputConnector
			// places its Input.
			d[i] = ip.getInputSynapse(i,0).getWeightage();
		}
		return d;
	}

	/** Method setInput.
	 * @param d
	 * @see org.quavenix.ann.Network#setInput(double[])
	 */
	public void setInput(double[] d) {
		// Null, empty or wrong-length input is ignored silently, and the previous values stay. For
		// example, 3 values for a 2-neuron layer change nothing.
		if (d==null || d.length==0){
			return;
		}
		Layer ip = this.getLayer(0);
		int size = ip.size();
		if (size!=d.length){
			return;
		}
		for (int i=0; i<size; i++){
			ip.getInputSynapse(i,0).setWeightage(d[i]);
		}
	}

	/** Method getOutput.
	 * @return double[]
	 * @see org.quavenix.ann.Network#getOutput()
	 */
	public double[] getOutput() {
		// With no layers, getLayer returns null and this throws NullPointerException.
		Layer op = this.getLayer(this.getLayerSize()-1);
		return op.getOutput();
	}

	/* (non-Javadoc)
	 * @see org.quavenix.ann.Network#setOutput(double[])
	 */
	public void setOutput(double[] d) {
		if (d==null || d.length==0){
			return;
		}
		Layer l = this.getLayer(this.getLayerSize()-1);
		int size = l.size();
		if (size!=d.length){
			return;
		}
		Neuron n = null;
		Synapse s = null;
		Output o = null;
		for (int i=0; i<size; i++){
			n = l.getNeuron(i);
			// Only neurons whose output synapse 0 is an Output get a target; other neurons are
			// skipped.
			s = n.getOutputSynapse(0);
			if (s!=null && (s instanceof Output)){
				o = (Output)s;
				o.setTarget(d[i]);
				o.setWeightage(1.0);  // to be a constant and will not be updated.
			}
		}
	}
}
