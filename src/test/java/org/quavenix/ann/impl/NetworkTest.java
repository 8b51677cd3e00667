/*
 * Before each test, builds a 2-3-1 network from four connectors: an input connector into the first
 * layer, full synapse connectors between the layers, and an output connector from the last layer.
 * The tests then check that EBPTrainer training lowers the summed squared error, and that a loose
 * error limit stops training after the first pass. They also check that removing synapses or
 * disconnecting connectors detaches the neurons. JUnit creates a new instance for each test
 * method, so every test starts from freshly built layers and connectors.
 */
package org.quavenix.ann.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.quavenix.Console;
import org.quavenix.ann.Connector;
import org.quavenix.ann.Layer;
import org.quavenix.ann.Network;
import org.quavenix.ann.Synapse;

/**
 * The 2-3-1 network as EBPTrainer.main assembles it.
 */
public class NetworkTest {

	/**
	 * Inputs use 0.1 and 0.9 in place of 0 and 1; the target is 0.9 only where the two inputs
	 * differ.
	 */
	private static final double[][] INPUTS = {{0.1, 0.1}, {0.1, 0.9}, {0.9, 0.1}, {0.9, 0.9}};

	private static final double[][] TARGETS = {{0.1}, {0.9}, {0.9}, {0.1}};

	private Network nw = new NetworkImpl();

	private Layer l1 = new LayerImpl(2);

	private Layer l2 = new LayerImpl(3);

	private Layer l3 = new LayerImpl(1);

	private Connector ci1 = new InputConnector();

	private Connector c12 = new FullSynapseConnector();

	private Connector c23 = new FullSynapseConnector();

	private Connector c3o = new OutputConnector();

	@Before
	public void setUp() {
		// Null stands for the missing layer at each end: nothing feeds the input connector, and
		// nothing follows the output connector.
		ci1.connect(null, l1);
		c12.connect(l1, l2);
		c23.connect(l2, l3);
		c3o.connect(l3, null);
		nw.addLayer(l1);
		nw.addLayer(l2);
		nw.addLayer(l3);
	}

	/**
	 * Runs each pattern forward and sums the squared difference between its target and the
	 * network's single output.
	 */
	private double error() {
		double sum = 0;
		for (int i=0; i<INPUTS.length; i++) {
			nw.setInput(INPUTS[i]);
			nw.compute();
			double d = TARGETS[i][0] - nw.getOutput()[0];
			sum += d * d;
		}
		return sum;
	}

	/**
	 * Trains with EBPTrainer.main's settings and the given error, and returns what it printed.
	 */
	private String train(double error) {
		EBPTrainer ebp = new EBPTrainer();
		ebp.setError(error);
		ebp.setLearningRate(0.5);
		ebp.setMomentum(0.2);
		ebp.setMax(200);
		ebp.setNetwork(nw);
		for (int i=0; i<INPUTS.length; i++) {
			ebp.addTrainingData(INPUTS[i], TARGETS[i]);
		}
		// Console is started only around train, so only the trainer's printing is returned.
		Console console = new Console();
		ebp.train();
		return console.stop();
	}

	@Test
	public void trainingLowersTheError() {
		double before = error();
		train(0.01);
		double after = error();
		// On failure the message shows both sums, such as 1.2 -> 0.3.
		assertTrue(before + " -> " + after, after < before);
	}

	@Test
	public void trainingEndsAfterThePassWhoseSummedErrorIsUnderTheLimit() {
		// Each tanh output lies within 1.9 of its target, so four pairs sum to under 4 * 1.9 * 1.9.
		String out = train(15.0);
		// Pass 0 is printed up to its fourth pattern, DataIndex 3/4, and no pass 1 appears, so the
		// limit of 15 stops training after one full pass.
		assertTrue(out.indexOf("LoopIndex: 0\n") >= 0);
		assertTrue(out.indexOf("  DataIndex: 3/4\n") >= 0);
		assertTrue(out.indexOf("LoopIndex: 1\n") < 0);
	}

	@Test
	public void anOutputIsListedOnlyAmongItsNeuronsOutputs() {
		SigmoidNeuron n = new SigmoidNeuron();
		// The neuron is the input side and null the other side, so the Output counts only among
		// the neuron's output synapses.
		new Output(0.9).connect(n, null);
		assertEquals(0, n.getInputSynapseSize());
		assertEquals(1, n.getOutputSynapseSize());
	}

	@Test
	public void removedSynapseLeavesBothNeuronsAndTheNetworkComputes() {
		// This removes the synapse from l1 neuron 1 to l2 neuron 2 and returns it with its input
		// neuron cleared. Neuron 1 then keeps 2 of its 3 outputs, and neuron 2 keeps 1 of its 2
		// inputs.
		Synapse s = c12.removeSynapse(1, 2);
		assertNull(s.getInputNeuron());
		assertEquals(3 - 1, l1.getNeuron(1).getOutputSynapseSize());
		assertEquals(2 - 1, l2.getNeuron(2).getInputSynapseSize());
		// The network still computes with the gap and still gives one output.
		nw.setInput(INPUTS[1]);
		nw.compute();
		assertEquals(1, nw.getOutput().length);
		// After the output synapse is removed, getSynapse gives null and l3's neuron has no
		// outputs; disconnect then runs with that synapse already gone.
		c3o.removeSynapse(0, 0);
		assertNull(c3o.getSynapse(0, 0));
		assertEquals(0, l3.getNeuron(0).getOutputSynapseSize());
		c3o.disconnect();
	}

	@Test
	public void disconnectEmptiesEveryConnector() {
		// i / 3 and i % 3 walk all six index pairs of the 2-by-3 connector; for example, i = 4
		// gives (1, 1).
		Synapse[] full = new Synapse[6];
		for (int i=0; i<full.length; i++) {
			full[i] = c12.getSynapse(i / 3, i % 3);
		}
		Synapse input = ci1.getSynapse(0, 1);
		Synapse output = c3o.getSynapse(0, 0);
		ci1.disconnect();
		c12.disconnect();
		c3o.disconnect();
		for (int i=0; i<full.length; i++) {
			assertNull(full[i].getInputNeuron());
			assertNull(full[i].getOutputNeuron());
		}
		// Disconnect clears the layer side of the end synapses: the input synapse loses its output
		// neuron, and the output synapse loses its input neuron.
		assertNull(input.getOutputNeuron());
		assertNull(output.getInputNeuron());
		for (int i=0; i<2; i++) {
			assertEquals(0, l1.getNeuron(i).getInputSynapseSize());
			assertEquals(0, l1.getNeuron(i).getOutputSynapseSize());
		}
		// c23 was never disconnected, so each l2 neuron keeps its one synapse to the single l3
		// neuron, while its inputs from c12 drop to zero.
		for (int i=0; i<3; i++) {
			assertEquals(0, l2.getNeuron(i).getInputSynapseSize());
			assertEquals(1, l2.getNeuron(i).getOutputSynapseSize());
		}
		assertEquals(0, l3.getNeuron(0).getOutputSynapseSize());
	}

}//NetworkTest ends
