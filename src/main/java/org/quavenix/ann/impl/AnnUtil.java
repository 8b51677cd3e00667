package org.quavenix.ann.impl;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

import org.quavenix.util.common.ConvertUtil;
import org.quavenix.util.common.NumeralUtil;
import org.quavenix.util.common.ThreadUtil;

/**
 *
 * The AnnUtil class is constructed to help minimize some of the mathematical calculations necessary for the execution
 * of Neural Network.
 *
 */
public class AnnUtil {


  /**
   * Multiply two Objects. Both objects must be of type BigDecimal.
   * @param o1  Object 1
   * @param o2  Object 2
   * @return      The number represented by Object 1 multiply by Object 2 or NULL if either object is not a BigDecimal.
   */
  public static Object multiply( Object o1, Object o2 ){
      BigDecimal bd1 = null;
      BigDecimal bd2 = null;
      BigDecimal res = null;
      if( o1 instanceof java.math.BigDecimal ){
        bd1 = (BigDecimal)o1;
        if( o2 instanceof BigDecimal ){
            bd2 = (BigDecimal)o2;
            res = bd1.multiply( bd2 );
        } else
            return null;
      } else
          return null;

      return res;
  }
  
  /**
   * Add of all values found withing the collection.
   * @param c A collection of Double Objects. 
   * @return The total sum of all double values.
   */
  public static double sum( Collection c ){
  	// Every element must be a Double; an empty collection sums to 0.
  	Iterator iter = c.iterator();
  	Double d;
  	double sum = 0;
  	
  	while( iter.hasNext() ){
  		d = (Double)iter.next();
  		sum += d.doubleValue();
  	}
  	
  	return sum;
  }
  
  
  /**
   * Calculate e to the power o by its series expansion.
   * @param o  BigDecimal value
   * @return The value of e to the power of o, or NULL if o is not a BigDecimal.
   */
  public static Object exponential( Object o ){
      BigDecimal bd = null;
      BigDecimal res = null;
      if( o instanceof BigDecimal ){
        bd = (BigDecimal)o;
        int maxTerm = 100;
        // Starts at 1 for the zeroth term; at most 99 further terms x^i/i! are added.
        res = new java.math.BigDecimal("1");
        BigDecimal upper = null;
        BigDecimal lower = null;
        BigDecimal term = null;
        BigDecimal compare = new BigDecimal("0.000001"); // we take the number and check to the 6th decimal place
        for( int i = 1; i < maxTerm; ++i ){

            upper = power( bd, i );
            lower = new java.math.BigDecimal( factorial( i ) );
            if( lower.compareTo( compare ) < 0 )
                    break; // too small, perform no more term calculation.

            // The quotient keeps at least the six decimal places of compare, rounding with mode 4
            // (ROUND_HALF_UP), so a whole-number input does not round each term to an integer.
            term = upper.divide( lower, Math.max( upper.scale(), compare.scale() ), 4 );
            res = res.add( term );

        }

      } else
        return null;

      return res;
  }

  /**
   * Raise a number (BigDecimal) to a power.
   * @param bd BigDecimal
   * @param p  the exponent
   * @return The base number raise power p.
   */
  public static BigDecimal power( BigDecimal bd, int p ){
    // An exponent of zero or below returns 1.
    BigDecimal res = new BigDecimal("1");
    for( int i = 1; i <= p; ++i ){
        res = res.multiply( bd );
    }
    return res;
  }

  public static BigInteger factorial( int d ){
    BigInteger result = BigInteger.ONE;
    for( int i = 1; i <= d; ++i ){
        result = result.multiply( BigInteger.valueOf( i ) );
    }
    return result;
  }
  
  /**
   * Sleep for a random time, then return a random double.
   * @return A random value between 0.0 and 1.0.
   */
	public static double getRandom2() {
		ThreadUtil.sleep( rand.nextInt( 1000 ) );
		return rand.nextDouble();
	}

	/**
	 * Sleep for a random time, then return a random non-negative integer below max.
	 * @return A random value in [0, max).
	 */
	public static int nextInt( int max ) {
		ThreadUtil.sleep( rand.nextInt( 1000 ) );
		// reseed from the clock before each draw
		rand.setSeed( System.currentTimeMillis() );
		// max must be non-zero. The remainder of a negative draw is negative, so abs keeps the
		// result in [0, |max|).
		return Math.abs( rand.nextInt() % max );
	}
	
	/**
	 * Sleep for a random time, then make a random yes/no decision.
	 * @return true or false at random.
	 */
	public static boolean toDoOrNot() {
		ThreadUtil.sleep( rand.nextInt( 50 ) );
		// reseed from the clock before each draw
		rand.setSeed( System.currentTimeMillis() );
		// A negative odd draw gives -1 here, so only even draws return true.
		if( rand.nextInt() % 2 == 0 )
			return true;
		else
			return false;
	}


	/* utility */

	static Random rand = new Random( System.currentTimeMillis() );

	public static double getRandom( double a, double b ){
		// Uniform in [a, b): with a = -1.5 and b = 1.5, a draw of 0.25 maps to -0.75.
		return (b-a) * rand.nextDouble() + a;
	}

	public static double[][] makeMatrix( int I, int J ){
		return new double[I][J];
	}
	
	
	/*
		 Sigmoid implemented as tanh, and its derivative; sigmoid2/dsigmoid2 are a logistic variant.
	 */
	public static double sigmoid( double x ){
		return tanh( x );
	}

	/**
	 * Takes the tanh output y, not its input: for y = 0.5 the slope is 0.75.
	 */
	public static double dsigmoid( double y ){
		return 1.0 - y * y;
	}
	
	public static double sigmoid2( double d ){
		return 1.0 / ( 1 + Math.exp( -d ) );
	}
	
	public static double dsigmoid2( double d ){
		return ( 1.0 - d ) * d;
	}
	
	public static double tanh( double x ){
		return ( Math.exp( x ) - Math.exp( -x ) ) / ( Math.exp( x ) + Math.exp( -x ) );
	}



	public static class Data{
		public double[] input;
		public double[] target;

		public Data(){}

		/**
		 * Keeps the passed arrays themselves, so later changes by the caller show through.
		 */
		public Data( double[] in, double[] out ){
			this.input = in;
			this.target = out;
		}
	}

	

	/**
	 * Bit levels shared by all converters. They are not final, so changing them moves every later
	 * encoding and the decode window around each level.
	 */
	public static double STATE_ONE = 0.9;
	public static double STATE_ZERO = 0.1;
	public static final double ERROR_DIFF = 0.1;

	public static double[] convertLetterIntoBits( String s ){
		double[] d = new double[4];
		AnnUtil.convertLetterIntoBits( s, d, 0 );
		return d;
	}

	public static void convertLetterIntoBits( char c, double[] d, int startIndex ){
		AnnUtil.convertLetterIntoBits( new StringBuffer().append(c).toString(), d, startIndex );
	}

	/**
	 * Writes four bit levels for one character into d[startIndex..startIndex+3], least significant
	 * bit first. A string longer than one character after trimming returns without touching d. For
	 * "5", binary 101 pads to 0101, giving {0.9, 0.1, 0.9, 0.1}.
	 */
	public static void convertLetterIntoBits( String s, double[] d, int startIndex ){
		if( s == null || d == null )
			return;
		if( d.length < 4 )
			return;

		s = s.trim();
		int size = s.length();
		if( size > 1 ) return;
		int theNum = NumeralUtil.parseInt( s );

		String sNum = Integer.toBinaryString( theNum );
		if( sNum.length() < 4 ){
			int diff = 4 - sNum.length();
			StringBuffer sb = new StringBuffer();
			for( int i = 0; i < diff; i++ ){
				sb.append( "0" );
			}
			sb.append( sNum );
			sNum = sb.toString();
		}

		// Only the last four binary digits are read, so a value above 15 keeps just its low four
		// bits.
		for( int i = 0; i < 4; i++ ){
			char c = sNum.charAt( sNum.length() - i - 1 );
			if( c == '0' ){
				d[startIndex + i] = STATE_ZERO;
			} else if( c == '1' )
				d[startIndex + i] = STATE_ONE;
		}
	}


	/**
	 * Inverse of convertIntIntoBits: the last element is read as the most significant bit. A value
	 * counts as 0 or 1 only within ERROR_DIFF of STATE_ZERO or STATE_ONE. Any other value turns
	 * the whole result into 0, the same as an all-zero pattern. The pattern is printed first, with
	 * X for each unreadable position.
	 */
	public static int convertBitsToInt( double[] bits ){
		if( bits == null ) return 0;
		StringBuffer sb = new StringBuffer();
		double d;
		for( int i = 0; i < bits.length; i++ ){
			d = bits[ bits.length - 1 - i ];
			if( Math.abs( d - STATE_ZERO ) < ERROR_DIFF ){
				sb.append( "0" );
			} else if( Math.abs( d - STATE_ONE ) < ERROR_DIFF ){
				sb.append( "1" );
			} else
				sb.append( "X" );
		}
		System.out.println( sb.toString() );
		int retVal = 0;
		if( sb.indexOf( "X" ) < 0 ){
			retVal = Integer.parseInt(  sb.toString(), 2 );
		}
		return retVal;
	}

	/**
	 * Each character takes four slots, character i at indices 4i to 4i+3, so "1200" gives 16
	 * values.
	 */
	public static double[] convertStringIntoBits( String s ){
		int size = s.length();
		double[] retVal = new double[ 4 * size ];
		for( int i = 0; i < size; i++ ){
			convertLetterIntoBits( s.charAt( i ), retVal , i * 4 );
		}
		return retVal;
	}
	
	/**
	 * Bits come out least significant first, padded with STATE_ZERO up to minSize. A value needing
	 * more bits gives a longer array. 2033 is 11111110001, eleven bits, so minSize 16 adds five
	 * zero levels at the high end.
	 */
	public static double[] convertIntIntoBits( int ip, int minSize ){
		String s = Integer.toBinaryString( ip );
		if( s.length() < minSize ){
			int diff = minSize - s.length();
			StringBuffer sb = new StringBuffer();
			for( int i = 0; i < diff; i++ ){
				sb.append( "0" );
			}
			sb.append( s );
			s = sb.toString();
		}
		
		
		double[] retVal = new double[ s.length() ];
		for( int i = 0; i < s.length(); i++ ){
			char c = s.charAt( s.length() - i - 1 );
			if( c == '0' ){
				retVal[i] = STATE_ZERO;
			} else if( c == '1' )
				retVal[i] = STATE_ONE;
		}
		return retVal;
	}
	

	/**
	 * With lsbA true, a fills the low indices and b follows it; with false, b comes first. When
	 * one side is empty the other array itself is returned, not a copy. Both empty gives null.
	 */
	public static double[] combineDoubleArray( double[] a, double[] b, boolean lsbA ){
		if( a == null || b == null )
			return null;
		if( a.length <= 0 && b.length > 0 ) return b;
		if(	b.length <= 0 && a.length > 0 ) return a;
		if( a.length == 0 && b.length == 0 ) return null;
		
		double[] retVal = new double[ a.length + b.length ];
		if( lsbA ){
			// put A in the front
			for( int i = 0; i < a.length; i++ ){
				retVal[i] = a[i];
			}
			for( int i = 0; i < b.length; i++ ){
				retVal[i + a.length] = b[i];
			}
		} else {
			for( int i = 0; i < b.length; i++ ){
				retVal[i] = b[i];
			}
			for( int i = 0; i < a.length; i++ ){
				retVal[i + b.length] = a[i];
			}
		}
		return retVal;
	}
	
	public static void displayArray( double[] d, boolean l2r ){
		if( l2r ){
			for( int i = 0; i < d.length; i++ ){
				System.out.print( "(" );
				System.out.print( d[i] );
				System.out.print( ")" );
				System.out.print( "  " );
				if( (i+1) % 4 == 0 && i > 0 )
					System.out.println( "" );
			}
		} else {
			for( int i = d.length - 1; i >= 0; i-- ){
				System.out.print( "(" );
				System.out.print( d[i] );
				System.out.print( ")" );
				System.out.print( "  " );
				// Breaks the line after each index divisible by 4, so output shows four-value
				// groups from the highest index down.
				if( i % 4 == 0 )
					System.out.println( "" );
			}
		}
	}
	
	
	/**
	 * The sixteen levels from the four digits take the low indices and the draw number's bits, at
	 * least four, follow, because lsbA is false.
	 */
	public static double[] parseFourDigitData( int drawNumber, int d4 ){

		String s = ConvertUtil.formatNumber( "0000", d4 );
		double[] draw = AnnUtil.convertIntIntoBits( drawNumber, 4 );
		double[] _4d = AnnUtil.convertStringIntoBits( s );
		double[] d = AnnUtil.combineDoubleArray( draw, _4d, false );
		return d;
	}
	
	public static void main( String[] args ){
		
		double[] d = convertStringIntoBits( "1200" );
		displayArray( d, false );
		
		System.out.println( "=====" );
		
		d = convertIntIntoBits( 2033, 16 );
		displayArray( d, false );
		
		System.out.println( "=====" );
		
		double[] a = convertStringIntoBits( "1200");
		double[] b = convertIntIntoBits( 2033, 16 );
		d = combineDoubleArray( a, b, false );
		displayArray( d, false );
		
	}
	
}
