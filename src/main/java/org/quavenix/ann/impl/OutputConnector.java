package org.quavenix.ann.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.quavenix.ann.Connector;
import org.quavenix.ann.Layer;
import org.quavenix.ann.Neuron;
import org.quavenix.ann.Synapse;

/**
 * A concrete implementation of {@link org.quavenix.ann.Connector} that provides
 * indirect connection to the {@link org.quavenix.ann.Layer} to allow
 * {@link org.quavenix.ann.Synapse} to connect to neural networks like the
 * {@link org.quavenix.ann.impl.SigmoidNeuron}.
 *
 * @see org.quavenix.ann.Connector
 * @see org.quavenix.ann.Synapse
 * @see org.quavenix.ann.Layer
 * @see org.quavenix.ann.Neuron
 */
public class OutputConnector implements Connector {

    /**
     * Constructs and initializes a <code>OutputConnector</code>.
     */
    public OutputConnector() {
    }

    /**
     * Constructs and initializes a <code>OutputConnector</code> that connects the
     * specified <code>Layer l1</code> to the other specified <code>Layer l2</code>.
     *
     * @param l1 The input <code>Layer</code>.
     * @param l2 The output <code>Layer</code>.
     */
    public OutputConnector(Layer l1, Layer l2) {
        // Same effect as calling connect(l1, l2) after the no-argument constructor, so a null l1
        // leaves both layers unset.
        connect(l1, l2);
    }

    /**
     * Gets the first {@link org.quavenix.ann.Layer} connecting from.
     *
     * @return The first <code>Layer</code> connecting from.
     */
    public Layer getLayer1() {
        return layer1;
    }

    /**
     * Sets the first {@link org.quavenix.ann.Layer} connecting from.
     *
     * @param layer1 The first Layer connecting from.
     */
    public void setLayer1(Layer layer1) {
        this.layer1 = layer1;
    }

    /**
     * Gets the second {@link org.quavenix.ann.Layer} connecting to.
     *
     * @return The second <code>Layer</code> connecting to.
     */
    public Layer getLayer2() {
        return this.layer2;
    }

    /**
     * Sets the second {@link org.quavenix.ann.Layer} connecting to.
     *
     * @param layer2 The second <code>Layer</code> connecting to.
     */
    public void setLayer2(Layer layer2) {
        this.layer2 = layer2;
    }

    /**
     * Connects the specified <code>Layer l1</code> to the other <code>Layer l2</code>.
     *
     * @param l1 The from <code>Layer</code>.
     * @param l2 The to <code>Layer</code>.
     */
    public void connect(Layer l1, Layer l2) {
        // A null l1 returns at once and keeps any layers set earlier. l2 is stored but none of its
        // neurons is linked here; each new synapse only gets an input neuron from layer1.
        if (l1 == null)
	    return;
        setLayer1(l1);
        setLayer2(l2);
            StringBuffer sb = new StringBuffer();
        
            // One synapse per layer1 neuron, keyed "i-0" in lookup. For example, a 3-neuron layer
            // gives keys "0-0", "1-0" and "2-0". A second call appends more synapses to the list,
            // while lookup keeps only the newest one per index.
            for(int i=0; i<layer1.size(); i++) {
                Neuron n = layer1.getNeuron(i);
                Output op = new Output();
                op.reset();
                op.setInputNeuron(n);
            
                synapses.add(op);
                sb.setLength(0);
                sb.append(i);
                sb.append("-0");
                lookup.put(sb.toString(), op);
            }
    }

    /**
     * Disconnects the connected {@link #layer1} and {@link #layer2}.
     */
    public void disconnect() {
        // Needs layer1 to be set by an earlier connect with a non-null layer; an index whose
        // synapse was removed is skipped.
        for(int i=0; i<layer1.size(); i++) {
                Neuron n = layer1.getNeuron(i);
                Synapse s = getSynapse(i, 0);
                if (s == null)
                    continue; // taken out by removeSynapse
                s.reset();
                s.setInputNeuron(null);
                for(int j=0; j<n.getOutputSynapseSize(); j++) {
                    // Drop this connector's synapse from the neuron.
                    if (n.getOutputSynapse(j).equals(s))
                        n.removeOutputSynapse(j);
                }
        }
    }

    /**
     * Gets the total number of {@link org.quavenix.ann.Synapse} that are connecting
     * the connected {@link #layer1}.
     *
     * @return The number of <code>Synapse</code> that are connecting the connected <code>Layer</code>.
     */
    public int getSize() {
	return this.synapses.size();
    }

    /**
     * Gets the total number of {@link org.quavenix.ann.Synapse} that are connecting
     * the connected {@link #layer1}.
     *
     * @return The number of <code>Synapse</code> that are connecting the connected <code>Layer</code>.
     */
    public int size() {
        // Same count as getSize(). After a repeated connect it can be larger than the number of
        // lookup keys.
        return this.synapses.size();
    }

    /**
     * Gets the {@link org.quavenix.ann.Synapse} that connect the <code>layer1Index</code>
     * <code>Neuron</code> of the <code>Layer</code> <code>layer1</code> and the
     * <code>layer2Index</code> <code>Neuron</code> of the <code>Layer</code> <code>layer2</code>.
     *
     * @param layer1Index The <code>Neuron</code> index of the first connected <code>Layer</code>.
     * @param layer2Index The <code>Neuron</code> index of the second connected <code>Layer</code>.
     * @return The <code>Synapse</code> that connects the <code>Neuron</code> of the <code>Layer</code> of the connected <code>Layer</code>.
     */
    public Synapse getSynapse(int layer1Index, int layer2Index) {
        // The key always ends in "-0", so layer2Index does not change the result. An index that
        // was never connected, or whose synapse was removed, gives null.
        StringBuffer sb = new StringBuffer();
        sb.append(layer1Index);
        sb.append("-0");
        return (Synapse)lookup.get(sb.toString());
    }
    
    /**
     * Removes the <code>Synapse</code> connecting <code>layer1Index</code> and <code>layer2Index</code> neurons
     * of its <code>Layer</code>s.
     *
     * @param layer1Index The <code>Neuron</code> index of the first connected <code>Layer</code>.
     * @param layer2Index The <code>Neuron</code> index of the second connected <code>Layer</code>.
     * @return The <code>Synpase</code> that has been removed.
     */
    public Synapse removeSynapse(int layer1Index, int layer2Index) {
        // The lookup is built the same way as in getSynapse, so layer2Index is likewise not used.
        StringBuffer sb = new StringBuffer();
        sb.append(layer1Index);
        sb.append("-0");
        Synapse s = (Synapse)lookup.remove(sb.toString());
        synapses.remove(s);
        if (s != null) {
            Neuron n = layer1.getNeuron(layer1Index);
            for(int j=0; j<n.getOutputSynapseSize(); j++) {
                if (n.getOutputSynapse(j).equals(s))
                    n.removeOutputSynapse(j);
            }
            s.setInputNeuron(null);
        }
        return s;
    }
    
        
    /**
     * Set by connect or the setters. disconnect reads layer1 without a null check.
     */
    private Layer layer1;
    private Layer layer2;
    private ArrayList synapses = new ArrayList();
    /**
     * Maps "layer1Index-0" strings to the synapse created for that neuron in connect.
     */
    private Map lookup = new HashMap();
}
