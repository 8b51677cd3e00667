package org.quavenix.ann.impl;

public class BackPropagationNetwork
{
	// how fast to learn
	private transient double learningRate;

	// momentum factor
	private transient double momentum;

	// layer sizes; the input layer gets one extra bias node
	private int[] size;

	// the layers
	private Layer[] layers;

	// for hold network weights
	private Weight[] weights;

	// holds the output values of the neurons of one layer
	public static class Layer {
		public double[] neurons;

		public Layer(int size){
			neurons = new double[size];
		}
	};

	// weight matrix between two adjacent layers
	public static class Weight {
		public double[][] weights;

		public Weight(int x, int y){
			weights = new double[x][y];
		}
	};

	/**
	 * A null size leaves every field null, so any later call throws. For {2,4,5,8,1} the internal
	 * sizes are {3,4,5,8,1}, and four matrices are built: 3x4, 4x5, 5x8 and 8x1.
	 */
	public BackPropagationNetwork(int[] size){

		if (size == null)
			return;

		this.size = new int[size.length];
		layers = new Layer[size.length];

		// add a bias node to the end of the input layer
		for (int i = 0; i < size.length; ++i)
		{
			if(i==0)
				this.size[i] = size[i]+1;
			else
				this.size[i] = size[i];
			layers[i] = new Layer(this.size[i]);
		}


		learningRate = 0.5;
		momentum = 0.1;

		// bias values set to 1.
		for( int i = 0; i < layers.length; ++i )
			for( int j = 0; j < layers[i].neurons.length; ++j )
				layers[i].neurons[j] = 1.0;

		// The last input slot keeps the 1.0 set above and acts as the bias, because compute fills
		// only the caller's inputs. The 1.0 in later layers is overwritten by the first compute.
		weights = new Weight[this.size.length-1];

		// index of the last layer that has outgoing weights
		int secondLastLayer = this.size.length-2;

		// one weight matrix between each pair of adjacent layers
		for (int i = 0; i <= secondLastLayer; ++i)
		{
			int currentLayerSize = this.size[i];
			int nextLayerSize = this.size[i+1];
			// Rows index the source neuron and columns the target, matching weights[x][y] in
			// compute.
			weights[i] = new Weight(currentLayerSize, nextLayerSize);
		}

		// initialize weights with random values
		for( int i = 0; i <= secondLastLayer; ++i )
		{
			int currentLayerSize = this.size[i];
			int nextLayerSize = this.size[i+1];
			for( int j = 0; j < currentLayerSize; ++j )
			{
				for( int k = 0; k < nextLayerSize; ++k )
				{
					weights[i].weights[j][k] = AnnUtil.getRandom(-1.5, 1.5);
				}
			}
		}

	}

	public void resetWeights(){
				int secondLastLayer = this.size.length-2;
				for( int i = 0; i <= secondLastLayer; ++i )
				{
					int currentLayerSize = this.size[i];
					int nextLayerSize = this.size[i+1];
					for( int j = 0; j < currentLayerSize; ++j )
					{
						for( int k = 0; k < nextLayerSize; ++k )
						{
							if( AnnUtil.toDoOrNot() )
								weights[i].weights[j][k] = AnnUtil.getRandom(-2.0, 2.0);
						}
					}
				}
		
	}

	/**
	 * input needs at least the caller's input count, size[0] without the bias; extra values are
	 * ignored. Returns the live output layer, which the next compute overwrites.
	 */
	public Layer compute(double[] input){

		int i=0;
		int x=0, y=0;
		// bias as last output.

		int inputSize = size[0];

		for(i=0;i<inputSize-1;i++)
			layers[0].neurons[i] = input[i];


		// x columns and y rows

		// starting from the input layer
		int	lastLayer = size.length-1; // last layer index
		for(i=1;i<=lastLayer;i++){  //ignore the input layer.
			int currLayerSize = layers[i].neurons.length;
			int prevLayerSize = layers[i-1].neurons.length;
			for(y=0;y<currLayerSize;y++){
				double sum = 0.0;
				for(x=0;x<prevLayerSize;x++){ // add up output from neurons*weights
					sum += layers[i-1].neurons[x] * weights[i-1].weights[x][y]; // a single value for each neuron: the sum of inputs * weights
				}
				//push sum through sigmoid function to condense results between -1 and 1
				layers[i].neurons[y] = AnnUtil.sigmoid( sum );
			}
		}

		return getOutputLayer();
	}

	public Layer getOutputLayer(){
			return layers[layers.length-1];
	}


	/**
	 * Must follow compute on the same pattern, since every delta comes from the outputs stored
	 * there.
	 */
	public double backPropagate(double[] target)
	{

		int secondLastLayer = this.size.length-2;

		Weight[] weightChanges = new Weight[this.size.length-1];

		for (int i = 0; i <= secondLastLayer; ++i)
		{
			int currentLayerSize = this.size[i];
			int nextLayerSize = this.size[i+1];
			weightChanges[i] = new Weight(currentLayerSize, nextLayerSize);
		}

		for( int i = 0; i <= secondLastLayer; ++i )
		{
			int currentLayerSize = this.size[i];
			int nextLayerSize = this.size[i+1];
			for( int j = 0; j < currentLayerSize; ++j )
			{
				for( int k = 0; k < nextLayerSize; ++k )
				{
					weightChanges[i].weights[j][k] = 0.0;
				}
			}
		}


		Layer[] deltas = new Layer[layers.length];
		for (int i = 0; i < this.size.length; ++i)
		{
			deltas[i] = new Layer(layers[i].neurons.length);
		}

		int lastLayer = this.size.length-1;
		int outputSize = this.size[lastLayer];

		// Compute error on output layer
		// in the last column of layers
		for( int i = 0; i < outputSize; ++i )
		{
			double error = target[i] - layers[lastLayer].neurons[i];
			// For output y = 0.5 and target 1: (1 - 0.25) * 0.5 = 0.375.
			deltas[lastLayer].neurons[i] = AnnUtil.dsigmoid( layers[lastLayer].neurons[i] ) * error;
		}

		// Compute error on hidden layers
		int currSize = 0;
		int nextSize = 0;


		// All deltas are found before any weight changes, so each layer's delta uses the weights
		// that produced the current outputs.
		for (int x = secondLastLayer; x >= 0; --x)
		{

			currSize = this.size[x];
			nextSize = this.size[x+1];

			Layer currLayer = layers[x];
			Layer nextDelta = deltas[x+1];
			Layer currDelta = deltas[x];

			Weight currToNextWeights = weights[x];

			for (int i = 0; i < currSize; ++i)
			{
				// Calculate sum total of the weighted deltas of the next layer

				double error = 0.0;
				for (int j = 0; j < nextSize; ++j)
				{
					error = error + (nextDelta.neurons[j] * currToNextWeights.weights[i][j]);
				}


				// Calculate delta value
				currDelta.neurons[i] = AnnUtil.dsigmoid(currLayer.neurons[i]) * error;

			}

		}

		// Calculate new weights once all deltas are known

		int prevSize = 0;


		for (int x = lastLayer; x > 0; --x)
		{

			prevSize = this.size[x-1];
			currSize = this.size[x];

			Layer currDeltas = deltas[x];
			Layer prevLayer = layers[x-1];

			Weight prevToCurrWeights = weights[x-1];


			Weight lastChanges = weightChanges[x-1];


			for (int i = 0; i < prevSize; ++i)
			{
				for (int j = 0; j < currSize; ++j)
				{

					double change = currDeltas.neurons[j] * prevLayer.neurons[i];
					// With learning rate 0.5, delta 0.375 and the bias output 1.0, the weight
					// rises by 0.1875 plus the momentum term.
					prevToCurrWeights.weights[i][j] = prevToCurrWeights.weights[i][j] + (learningRate * change) + (momentum*lastChanges.weights[i][j]);
					lastChanges.weights[i][j] = change;

				}
			}
		}

		// Calculate error
		double error = 0.0;
		// Uses the outputs from the preceding compute, before this update took effect; a diff of
		// 0.5 adds 0.125.
		outputSize = this.size[lastLayer];
		Layer output = layers[lastLayer];
		for (int i = 0; i < outputSize; ++i)
		{
			double diff = target[i] - output.neurons[i];
			error = error + ( 0.5 * Math.abs(diff) * Math.abs(diff) );
			if( Double.isNaN( error ) ){
				System.out.print("diff: " + diff );
			}
		}
		return  error;
	}

	public void test(AnnUtil.Data[] patterns)
	{
		for(int p = 0; p < patterns.length; p++){
			Layer res = this.compute( patterns[p].input );

			for(int j = 0; j < res.neurons.length; j++){
				System.out.println("[Input " + p + "] ->  " + res.neurons[j] );
			}
		}
	}

	
	public void train(AnnUtil.Data[] patterns, int iterations, double lr, double momenta, double allowError )
	{
		this.learningRate = lr;
		this.momentum = momenta;

		double error = 0.0;
		int cnt = 0;

		double prevError = 0.0;


		for (int i=0 ; i<iterations ; i++)
		{
			error = 0.0; // clear error variable
			for(int p = 0; p < patterns.length; p++)
			{
				this.compute( patterns[p].input );
				error += backPropagate( patterns[p].target );
			}
			if((i % 100 == 0))
			{
				System.out.println(i + " error = " + error +  " " + prevError);
			}
			// allowError is compared with the error summed over all patterns in the epoch, not per
			// pattern.
			if(error < allowError)
			{
				System.out.println("final error = " + error + " loop:" + i);
				return;
			}

			// prevError starts at 0, so the first epoch's diff is its whole error. cnt counts
			// every stalled epoch, not only consecutive ones.
			double diff = Math.abs( prevError - error );

			prevError = error;
			if( diff < allowError )
				cnt += 1;

			// A NaN error resets both values to 0 so the next diff stays numeric.
			if( Double.isNaN( prevError ) || Double.isNaN( error ) ){
				error = prevError = 0.0;
			}

			// restart from partly new weights after the error has stalled for a while
			if( cnt >= 1000 ){
				// After 1000 stalled epochs the weights are partly redrawn and random rates in
				// [0.5, 0.9) hold for exactly one epoch; the else branch restores lr and momenta
				// after it.
				System.out.print(".");
				resetWeights();
				cnt = 0;
				this.learningRate = AnnUtil.getRandom( 0.5, 0.9 );
				this.momentum = AnnUtil.getRandom( 0.5, 0.9 );
				System.out.print("_");
			} else {
				this.learningRate = lr;
				this.momentum = momenta;
			}
		}
	}

	public static void main( String[] args ){
				// 2 inputs, 3 hidden layers with 4, 5 and 8 nodes, 1 output.
				// NOTE: the size array you pass does not include the bias node.
				AnnUtil.Data[] data = new AnnUtil.Data[4];


				int[] size = new int[5];
			size[0] = 2;
			size[1] = 4;
			size[2] = 5;
			size[3] = 8;
			size[4] = 1;

				BackPropagationNetwork net = new BackPropagationNetwork(size);

				// XOR table. Tanh outputs only approach 1, so the error never reaches exactly
				// zero.
				data[0] = new AnnUtil.Data( new double[]{ 0.0, 0.0 }, new double[]{ 0.0 } );
				data[1] = new AnnUtil.Data( new double[]{ 1.0, 0.0 }, new double[]{ 1.0 } );
				data[2] = new AnnUtil.Data( new double[]{ 0.0, 1.0 }, new double[]{ 1.0 } );
				data[3] = new AnnUtil.Data( new double[]{ 1.0, 1.0 }, new double[]{ 0.0 } );


				// begin training the network
				net.train(data, 20000, 0.5, 0.3, 0.01 );

				net.test( data );
	}
}
