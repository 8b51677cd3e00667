package org.quavenix.ann;

/**
 * Essentially, a trainer is the tool used to feed data to the network. The Trainer is an object that gets injected into
 * a network and tells the network how to perform training on the network based on the injected data.
 * <p/>
 * The network performs functionality as a container holding all those built-in instruction set reserved for data
 * processing. You may inject a different type of trainer into a particular network which results in different output.
 * The network should remain the same as nothing gets changed, just the type of data and to which extend does the
 * network process the data.
 * <p/>
 * Often, a training process will loop many times over the same set of data. So each loop is known as a training
 * session.
 *
 */
public interface Trainer{
	
    /**
     * Invoked to set the particular Network for this trainer to be trained. Without setting a Network under training,
     * the trainer won't be able to start a training session.
     * @param network The network to be under training.
     */
    public void setNetwork( Network network );
    
    /**
     * Invoked to retrieve the current Network found under the trainer's training session.
     * @return The current Network under training.
     */
    public Network getNetwork();
    
    /**
     * Invoked to start a training session. At this initial point, the number of training sessions does not really matter.
     * We can let the session run until satisfactory output is achieved.
     */
    public void train();
    
    /**
     * Add an array of data for training. The first parameter is the input and the second parameter is the target.
     * Note, a particular set of data can be defined in 2-dimensional. But each array only defines one section.
     * @param input The input part of the Data.
     * @param target The target part of the Data.
     */
    public void addTrainingData( double[] input, double[] target );
    
    /**
     * Invoked to retrieve specific data found in the training data collection. This method also removes the particular
     * data from the collection and return it.
     * @param index Index location of the training data collection
     * @return An array containing target and input data.
     */
    public double[][] removeTraingData( int index );
    
    /**
     * Invoked to retrieve the size of the Training data.
     * @return The total number of training data found.
     */
    public int getTrainingSize();
    
}
