/*
 * Trains a layered network by error back-propagation with momentum. Training pairs sit in two
 * parallel lists, and train() runs up to max passes over them. For each pair it writes the inputs
 * into the first layer, sets the last layer's targets, computes the network and calls trainSingle.
 * trainSingle sets deltas from the last layer back to the second, then adjusts each input-synapse
 * weight. Per-pair mean squared errors are summed over a pass, and training stops once that sum
 * drops below the error threshold.
 */
package org.quavenix.ann.impl;

import java.util.ArrayList;

import org.quavenix.ann.Connector;
import org.quavenix.ann.Layer;
import org.quavenix.ann.Network;
import org.quavenix.ann.Neuron;
import org.quavenix.ann.Synapse;
import org.quavenix.ann.Trainer;
import org.quavenix.util.common.Identity;

public class EBPTrainer implements Trainer {

	/**
	 * Upper bound on training passes; zero or less runs none.
	 */
	private int max;
	/**
	 * Stop threshold compared with the error summed over one whole pass.
	 */
	private double error;
	private double learningRate;
	private double momentum;
	
	/**
	 * Parallel to outputs: index i of both lists forms one training pair.
	 */
	private ArrayList inputs = new ArrayList();
	private ArrayList outputs = new ArrayList();
	
	private Network network = null;
	
	public void setNetwork(Network n) {
		this.network = n;
	}

	public Network getNetwork() {
		return this.network;
	}
	
	public double getError() {
		return this.error;
	}

	public void setError(double error) {
		this.error = error;
	}

	public double getLearningRate() {
		return this.learningRate;
	}

	public void setLearningRate(double learningRate) {
		this.learningRate = learningRate;
	}

	public int getMax() {
		return this.max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public double getMomentum() {
		return this.momentum;
	}

	public void setMomentum(double d) {
		this.momentum = d;
	}

	public void addTrainingData(double[] ip, double[] op) {
		// A pair is stored only when both arrays are present, so the two lists never drift out of
		// step.
		if (ip!=null && op!=null){
			inputs.add(ip);
			outputs.add(op);
		}
	}

	/** Method getTrainingSize.
	 * @return int
	 * @see org.quavenix.ann.Trainer#getTrainingSize()
	 */
	public int getTrainingSize() {
		return inputs.size();
	}

	/** Method removeTraingData.
	 * @param index
	 * @return double[][]
	 * @see org.quavenix.ann.Trainer#removeTraingData(int)
	 */
	public double[][] removeTraingData(int index) {
		// An out-of-range index gives null instead of throwing.
		if (index<0 || index>=inputs.size()){
			return null;
		}
		
		double[][] d = new double[2][];
		
		// Both lists lose the same index, so d[0] is the input and d[1] is its target.
		d[0] = (double [])inputs.remove(index);
		d[1] = (double [])outputs.remove(index);
		
		return d;
	}

	/** Method train.
	 * @see org.quavenix.ann.Trainer#train()
	 */
	public void train() {
		double[] input = null;
		double[] target = null;
		double[] output = null;
		
		int loopIndex = 0;
		double errorSum = 0;
		// With no training data errorSum stays 0, so any positive threshold ends training after
		// the first pass.
		for (loopIndex=0; loopIndex<max; loopIndex++){
			System.out.println("LoopIndex: "+loopIndex);
			errorSum = 0;
			for (int dataIndex=0; dataIndex<this.getTrainingSize(); dataIndex++){
			
				System.out.println("  DataIndex: "+dataIndex+"/"+this.getTrainingSize());
				
				// setting input into network
				input = (double[])this.inputs.get(dataIndex);
				target = (double[])this.outputs.get(dataIndex);
				// Targets go onto the last layer's Output synapses before compute, so their
				// getError reads the new target.
				network.setInput(input);
				network.setOutput(target);
				
				// computing the network
				network.compute();

				// retrieving the output
				output = network.getOutput();
				
				// traing single data set record
				this.trainSingle();
				
				// calculate error
				errorSum = errorSum + calError(target, output);
			}
			// The error summed over the whole pass ends the training.
			if (error>errorSum){
				break;
			}
		}
		// Prints the pass where training stopped, or max when the threshold was never reached.
		System.out.println("LoopIndex: "+loopIndex);
	}


	/**
	 * Mean squared error of one pair, e.g. target {0.9} and output {0.7} give 0.2 squared, 0.04,
	 * divided by length 1.
	 */
	private double calError(double[] target, double[] output) {
		// Mismatched lengths give 0.0, which adds nothing to the pass's error.
		if (output.length!=target.length){
			return 0.0;
		}
		
		double errorSum = 0;
		for (int i=0; i<output.length; i++){
			double d = target[i] - output[i];
			d = d*d;
			errorSum = errorSum + d;
		}
		errorSum = errorSum / target.length;
		return errorSum;
	}
	

	/**
	 * private single train operation
	 */
	private void trainSingle() {
		Synapse s = null;
		Neuron n = null;
		Layer l = null;
		
		int layerSize = this.network.getLayerSize();
		double delta = 0;
		double errorSum = 0;
		double change = 0;
		double wtChg = 0;
		double input = 0;
		double prevChange = 0;
		
		// Step 1. Calculate the delta of every layer except the first one
		for (int layerIndex=layerSize-1; layerIndex>0; layerIndex--){
			l = network.getLayer(layerIndex);
			for (int neuronIndex=0; neuronIndex<l.getSize(); neuronIndex++){
				
				// step 1. sum up the output synapses' errors.
				errorSum = 0;
				n = l.getNeuron(neuronIndex);
				// When a last-layer neuron's output synapse is an Output, its error is target
				// minus output.
				for (int synapseIndex = 0; synapseIndex<n.getOutputSynapseSize(); synapseIndex++){
					s = n.getOutputSynapse(synapseIndex);
					errorSum = errorSum + s.getError();
				}
				//step 2. set the neuron's delta
				delta = AnnUtil.dsigmoid(n.getOutput()) * errorSum;
				((SigmoidNeuron)n).setDelta(delta);
				
				System.out.print("    L: "+layerIndex);
				System.out.print(" N: "+neuronIndex);
				System.out.print(" D: "+delta);
				System.out.print(" O: "+n.getOutput());
				System.out.println(" E: "+errorSum);
			}
		}
		
		// Step 2. based on the delta value, calculate the input synapses' weightage.
		for (int layerIndex=layerSize-1; layerIndex>0; layerIndex--){
			l = network.getLayer(layerIndex);
			for (int neuronIndex=0; neuronIndex<l.getSize(); neuronIndex++){
				n = l.getNeuron(neuronIndex);
				for (int synapseIndex=0; synapseIndex<n.getInputSynapseSize(); synapseIndex++){
					s = n.getInputSynapse(synapseIndex);
					
					SynapseImpl ss = (SynapseImpl)s;

					// wij(t+1) = n * doj * Oi + a * wij(t)
					delta = ((SigmoidNeuron)n).getDelta();
					prevChange = ss.getPreviousWeightageChange();
					input = s.getInputNeuron().getOutput();
					change = delta * input;
					// With rate 0.5, momentum 0.2, delta 0.1, input 0.8 and previous 0.05: change
					// 0.08, wtChg 0.04 + 0.01 = 0.05.
					wtChg = this.learningRate * change + this.momentum * prevChange;
					ss.setWeightageChange(wtChg);
					ss.setWeightage(wtChg+s.getWeightage());
					// The unscaled change, not wtChg, is what the next pair's momentum term
					// multiplies.
					ss.setPreviousWeightageChange(change);
				}
			}
		}
		
	}
	
	public static void main(String[] args){
		Network nw = new NetworkImpl();
		Layer l1 = new LayerImpl();
		Layer l2 = new LayerImpl();
		Layer l3 = new LayerImpl();

		Identity id = null;
		// Layers are named before createNeuron because neuron names are built from the layer name
		// at creation.
		id = (Identity) l1; id.setId("0"); id.setName("Layer1");
		id = (Identity) l2; id.setId("1"); id.setName("Layer2");
		id = (Identity) l3; id.setId("2"); id.setName("Layer3");

		l1.createNeuron(2);
		l2.createNeuron(3);
		l3.createNeuron(1);

		Connector c12 = new FullSynapseConnector();
		Connector c23 = new FullSynapseConnector();
		Connector ci1 = new InputConnector();
		Connector c3o = new OutputConnector();

		// Builds a 2-3-1 network: an InputConnector feeds layer 1, and an OutputConnector leaves
		// layer 3.
		ci1.connect(null, l1);
		c12.connect(l1, l2);
		c23.connect(l2, l3);
		c3o.connect(l3, null);
		
		double[] ip = new double[l1.size()];
		double[] op = new double[l3.size()];
		for (int i=0; i<l1.size(); i++){
			ip[i] = 1.0;
		}

		nw.addLayer(l1);
		nw.addLayer(l2);
		nw.addLayer(l3);
		
		nw.addWeight(ci1);
		nw.addWeight(c12);
		nw.addWeight(c23);
		nw.addWeight(c3o);
		
		
		EBPTrainer ebp = new EBPTrainer();
		ebp.setError(0.01);
		ebp.setLearningRate(0.5);
		ebp.setMomentum(0.2);
		ebp.setMax(200);
		ebp.setNetwork(nw);
		
		// Four pairs where the target is 0.9 only when the two inputs differ.
		double[][] tip = {
				{0.1,0.1},
				{0.1,0.9},
				{0.9,0.1},
				{0.9,0.9},
		};
		
		double[][] top = {
				{0.1},
				{0.9},
				{0.9},
				{0.1},
		};
		for (int i=0; i<top.length; i++){
			ebp.addTrainingData(tip[i], top[i]);
		}
		
		System.out.println("training start...");
		ebp.train();

		System.out.println("===== results =====");
		for (int i=0; i<top.length; i++){
			// Only inputs are set here; targets from training stay on the Output synapses, and
			// compute does not read them.
			nw.setInput(tip[i]);
			nw.compute();
			op = nw.getOutput();
			for (int j=0; j<tip[i].length; j++){
				System.out.print(tip[i][j]);
				System.out.print(", ");
			}
			for (int j=0; j<l3.size(); j++) {
				System.out.println(op[j]);
			}
		}
		
	}

}
