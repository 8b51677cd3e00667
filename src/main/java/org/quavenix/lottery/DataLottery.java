/*
 * Holds one lottery draw: either a 4D result, kept in a 23-slot number array (three top prizes,
 * ten starters, ten consolations), or a Toto result of seven numbers, each with a draw id and
 * date. Values arrive through fixed-position setters, through setNext* calls that fill slots in
 * order using one cursor per section, or through read, which parses lines of "number,code". For 4D
 * data, getDataSet turns each slot into a neural-network training pair whose target is the slot's
 * prize code in bits. For Toto data, toDiag lays the numbers on a 45-cell board that is then
 * rendered as text or HTML.
 */
package org.quavenix.lottery;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quavenix.ann.impl.AnnUtil;
import org.quavenix.util.common.ConvertUtil;
import org.quavenix.util.common.FileUtil;
import org.quavenix.util.common.NumeralUtil;
import org.quavenix.util.common.StringUtil;
import org.quavenix.util.container.Data;

public class DataLottery implements Data {

	private static final Log log = LogFactory.getLog(DataLottery.class);

	public static final int TYPE_4D = 1;

	public static final int TYPE_TOTO = 2;

	/**
	 * Prize codes are distinct powers of two from 32 down to 1. They serve both as the second
	 * field of lines parsed by read and, through value, as training targets.
	 */
	public static final int FIRST = 1 << 5;

	public static final int SECOND = 1 << 4;

	public static final int THIRD = 1 << 3;

	public static final int TOP_THREE = 1 << 2;

	public static final int STARTER = 1 << 1;

	public static final int CONSOLATION = 1;

	public static final int NO_PRIZE = 0;
        
        /**
         * Bit width of each target vector; six bits hold codes 0 to 63, so FIRST (32) fits.
         */
        public static final int SIZE = 6;

	///// COMMON TO MOST LOTTERY /////

	private int type;

	private int drawId;

	private Timestamp drawDate;

	/**
	 * The same pattern is used to format and to parse the draw date, so set it before calling
	 * setDrawDateAsString.
	 */
	private String dateFormat = "dd MMM yy";

	///// TOTO /////

	private int[] toto = new int[7];

	

	///// 4D /////

	private int[] number = new int[23];
        
        

        /**
         * Lines up index by index with number: slots 0 to 2 map to FIRST, SECOND and THIRD, slots
         * 3 to 12 map to STARTER, and slots 13 to 22 map to CONSOLATION. TOP_THREE is absent, so
         * each top slot is labelled by its position.
         */
        private static final int[] value = new int[] {FIRST, SECOND, THIRD, 
                                                STARTER, STARTER, STARTER, STARTER, STARTER, STARTER, STARTER, STARTER, STARTER, STARTER,
                                                CONSOLATION, CONSOLATION, CONSOLATION, CONSOLATION, CONSOLATION, CONSOLATION, CONSOLATION, CONSOLATION, CONSOLATION, CONSOLATION};

	/**
	 * The cursors start at -1, meaning nothing has been written yet. Each setNext* call
	 * pre-increments its cursor, so the first call writes index 0. This class never resets the
	 * cursors, so one instance is filled only once.
	 */
	private int starterIndex = -1;

	private int consolationIndex = -1;

	private int topThreeIndex = -1;

	private int totoIndex = -1;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDrawId() {
		return drawId;
	}

	public void setDrawId(int drawId) {
		this.drawId = drawId;
	}

	public Timestamp getDrawDate() {
		return drawDate;
	}

	public void setDrawDate(Timestamp drawDate) {
		this.drawDate = drawDate;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getDrawDateAsString() {
		return ConvertUtil.formatDate(dateFormat, drawDate);
	}

	public void setDrawDateAsString(String drawDateAsString) {
		this.drawDate = ConvertUtil.parseTimestamp(dateFormat, drawDateAsString);
	}

	public int getFirst() {
		return number[0];
	}

	public void setFirst(int first) {
		this.number[0] = first;
	}

	public int getSecond() {
		return number[1];
	}

	public void setSecond(int second) {
		this.number[1] = second;
	}

	public int getThird() {
		return number[2];
	}

	public void setThird(int third) {
		this.number[2] = third;
	}

	/**
	 * Starters live at number[3..12]; an index outside 0..9 returns 0 instead of reading into a
	 * neighbouring section.
	 */
	public int getStarter(int index) {
		if (index < 0 || index >= 10) {
			return 0;
		}
		return number[3+index];
	}

	public void setStarter(int value, int index) {
		if (index < 0 || index >= 10) {
			return;
		}
		number[3+index] = value;
	}

	/**
	 * Consolations live at number[13..22], with the same 0..9 bounds as starters.
	 */
	public int getConsolation(int index) {
		if (index < 0 || index >= 10) {
			return 0;
		}
		return number[13+index];
	}

	public void setConsolation(int value, int index) {
		if (index < 0 || index >= 10) {
			return;
		}
		number[13+index] = value;
	}

	public int getStarter1() {
		return getStarter(0);
	}

	public int getStarter2() {
		return getStarter(1);
	}

	public int getStarter3() {
		return getStarter(2);
	}

	public int getStarter4() {
		return getStarter(3);
	}

	public int getStarter5() {
		return getStarter(4);
	}

	public int getStarter6() {
		return getStarter(5);
	}

	public int getStarter7() {
		return getStarter(6);
	}

	public int getStarter8() {
		return getStarter(7);
	}

	public int getStarter9() {
		return getStarter(8);
	}

	public int getStarter10() {
		return getStarter(9);
	}

	public void setStarter1(int i) {
		setStarter(i, 0);
	}

	public void setStarter2(int i) {
		setStarter(i, 1);
	}

	public void setStarter3(int i) {
		setStarter(i, 2);
	}

	public void setStarter4(int i) {
		setStarter(i, 3);
	}

	public void setStarter5(int i) {
		setStarter(i, 4);
	}

	public void setStarter6(int i) {
		setStarter(i, 5);
	}

	public void setStarter7(int i) {
		setStarter(i, 6);
	}

	public void setStarter8(int i) {
		setStarter(i, 7);
	}

	public void setStarter9(int i) {
		setStarter(i, 8);
	}

	public void setStarter10(int i) {
		setStarter(i, 9);
	}

	public int getConsolation1() {
		return getConsolation(0);
	}

	public int getConsolation2() {
		return getConsolation(1);
	}

	public int getConsolation3() {
		return getConsolation(2);
	}

	public int getConsolation4() {
		return getConsolation(3);
	}

	public int getConsolation5() {
		return getConsolation(4);
	}

	public int getConsolation6() {
		return getConsolation(5);
	}

	public int getConsolation7() {
		return getConsolation(6);
	}

	public int getConsolation8() {
		return getConsolation(7);
	}

	public int getConsolation9() {
		return getConsolation(8);
	}

	public int getConsolation10() {
		return getConsolation(9);
	}

	public void setConsolation1(int i) {
		setConsolation(i, 0);
	}

	public void setConsolation2(int i) {
		setConsolation(i, 1);
	}

	public void setConsolation3(int i) {
		setConsolation(i, 2);
	}

	public void setConsolation4(int i) {
		setConsolation(i, 3);
	}

	public void setConsolation5(int i) {
		setConsolation(i, 4);
	}

	public void setConsolation6(int i) {
		setConsolation(i, 5);
	}

	public void setConsolation7(int i) {
		setConsolation(i, 6);
	}

	public void setConsolation8(int i) {
		setConsolation(i, 7);
	}

	public void setConsolation9(int i) {
		setConsolation(i, 8);
	}

	public void setConsolation10(int i) {
		setConsolation(i, 9);
	}

	public int getToto1() {
		return getToto(0);
	}

	public int getToto2() {
		return getToto(1);
	}

	public int getToto3() {
		return getToto(2);
	}

	public int getToto4() {
		return getToto(3);
	}

	public int getToto5() {
		return getToto(4);
	}

	public int getToto6() {
		return getToto(5);
	}

	public int getToto7() {
		return getToto(6);
	}

	public void setToto1(int i) {
		setToto(i, 0);
	}

	public void setToto2(int i) {
		setToto(i, 1);
	}

	public void setToto3(int i) {
		setToto(i, 2);
	}

	public void setToto4(int i) {
		setToto(i, 3);
	}

	public void setToto5(int i) {
		setToto(i, 4);
	}

	public void setToto6(int i) {
		setToto(i, 5);
	}

	public void setToto7(int i) {
		setToto(i, 6);
	}

	/**
	 * Bounds are checked against the seven Toto slots; index 6 is the seventh number, which toDiag
	 * treats as the bonus.
	 */
	public int getToto(int index) {
		if (index < 0 || index >= toto.length) {
			return 0;
		}
		return this.toto[index];
	}

	public void setToto(int toto, int index) {
		if (index < 0 || index >= this.toto.length) {
			return;
		}
		this.toto[index] = toto;
	}

	/**
	 * Writes the same slots as setFirst, setSecond and setThird. None of these move topThreeIndex,
	 * so only setNextTopThree advances that cursor.
	 */
	public void setTopThree(int value, int index) {
		if (index < 0 || index >= 3) {
			return;
		}
		number[index] = value;
	}

	public void setNextTopThree(int value) {
		if (topThreeIndex + 1 < 3) {
			setTopThree(value, ++topThreeIndex);
		}
	}

	public void setNextStarter(int value) {
		if (starterIndex + 1 < 10) {
			setStarter(value, ++starterIndex);
		}
	}

	public void setNextConsolation(int value) {
		if (consolationIndex + 1 < 10) {
			setConsolation(value, ++consolationIndex);
		}
	}

	/**
	 * Fills the sections in order: the first three calls go to the top prizes, the next ten to
	 * starters and the last ten to consolations. For example, the fourth call moves starterIndex
	 * from -1 to 0 and writes number[3]. After 23 calls, further values are dropped without
	 * notice.
	 */
	public void setNext4DNumber(int value) {
		if (topThreeIndex + 1 < 3) {
			setNextTopThree(value);
		} else if (starterIndex + 1 < 10) {
			setNextStarter(value);
		} else if (consolationIndex + 1 < 10) {
			setNextConsolation(value);
		}
	}

	public void setNextTotoNumber(int value) {
		if (totoIndex + 1 < toto.length) {
			setToto(value, ++totoIndex);
		}
	}

	/**
	 * When the type is neither TYPE_4D nor TYPE_TOTO, including the default 0, the value is only
	 * logged and then discarded.
	 */
	public void setNextNumber(int value) {
		// The guard avoids building the message when debug logging is off.
		if (log.isDebugEnabled()) {
			log.debug(new StringBuffer("nextNumber: ").append(value).toString());
		}

		if (type == TYPE_4D) {
			setNext4DNumber(value);
                } else if (type == TYPE_TOTO) {
                        setNextTotoNumber(value);
		}
	}

	/**
	 * Each line is "number,code", and lines with fewer than two fields are skipped. For example,
	 * "1234,2" stores 1234 as the next starter and "567,0" sets the draw id to 567. Codes FIRST,
	 * SECOND and THIRD write fixed slots, while TOP_THREE, STARTER and CONSOLATION append through
	 * the cursors, so line order fixes slot order within a section. Any other code is printed to
	 * standard output and ignored.
	 */
	public void read(Collection lines) {
		for (Iterator iter = lines.iterator(); iter.hasNext();) {
			String line = (String) iter.next();

			String[] parts = StringUtil.tokenizeIntoStringArray(line, ",", true);
			if (parts.length < 2) {
				continue;
			}

			// number shadows the number array for the rest of the loop.
			int code = NumeralUtil.parseInt(parts[1]);
			int number = NumeralUtil.parseInt(parts[0]);

			switch (code) {
			case FIRST:
				setFirst(number);
				break;
			case SECOND:
				setSecond(number);
				break;
			case THIRD:
				setThird(number);
				break;
			case TOP_THREE:
				setNextTopThree(number);
				break;
			case STARTER:
				setNextStarter(number);
				break;
			case CONSOLATION:
				setNextConsolation(number);
				break;
			case NO_PRIZE:
				setDrawId(number);
				break;
			default:
				System.out.println(new StringBuffer(String.valueOf(number)).append("=").append(code).toString());
				break;
			}
		}
	}

	/**
	 * Only TYPE_4D uses the 4D layout with four-digit padded numbers; every other type, including
	 * an unset one, prints the Toto layout.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if (type == TYPE_4D) {
			sb.append("Draw       : ").append(
					NumeralUtil.formatNumber("0000", getDrawId())).append("\n");
			sb.append("Date       : ").append(getDrawDateAsString()).append("\n");
			sb.append("First      : ").append(
					NumeralUtil.formatNumber("0000", getFirst())).append("\n");
			sb.append("Second     : ").append(
					NumeralUtil.formatNumber("0000", getSecond())).append("\n");
			sb.append("Third      : ").append(
					NumeralUtil.formatNumber("0000", getThird())).append("\n");
			sb.append("Starter    : ");
			for (int i = 0; i < 10; i++) {
				sb.append(NumeralUtil.formatNumber("0000", getStarter(i)));
				sb.append(",");
			}
			sb.append("\n");
			sb.append("Consolation: ");
			for (int i = 0; i < 10; i++) {
				sb.append(NumeralUtil.formatNumber("0000", getConsolation(i)));
				sb.append(",");
			}
			// Removes the comma left after the last consolation number.
			sb.deleteCharAt(sb.length() - 1);
			sb.append("\n");
		} else {
			sb.append("Draw       : ").append(
					NumeralUtil.formatNumber("0000", getDrawId())).append("\n");
			sb.append("Date       : ").append(getDrawDateAsString()).append("\n");
			sb.append("Toto       : ");
			for (int i = 0; i < toto.length; i++) {
				sb.append(toto[i]).append(", ");
			}
			// The two deletions strip the trailing ", " after the last Toto number.
			sb.deleteCharAt(sb.length() - 1);
			sb.deleteCharAt(sb.length() - 1);
			sb.append("\n");
		}

		return sb.toString();
	}
        
        /**
         * Returns one training pair for each of the 23 slots, including slots that were never set
         * and still hold 0.
         */
        public AnnUtil.Data[] getDataSet() {
            AnnUtil.Data[] retVal = new AnnUtil.Data[number.length];
            for (int i=0; i<retVal.length; i++)
                retVal[i] = getDataSet(i);
            return retVal;
        }
        
        /**
         * The index must be in 0..22, since both number and value are indexed directly. The input
         * is derived from the draw id and the slot's number, and the target is the slot's prize
         * code spread over SIZE bits.
         */
        public AnnUtil.Data getDataSet(int index) {
            double[] input = AnnUtil.parseFourDigitData(drawId, number[index]);
            double[] target = AnnUtil.convertIntIntoBits(value[index], SIZE);
            
            AnnUtil.Data retVal = new AnnUtil.Data();          
            retVal.input = input;
            retVal.target = target;
            
            return retVal;
        }
        
        /**
         * Prints 45 cells at 9 per row, with a newline after cells 8, 17, 26, 35 and 44, giving
         * five rows that each end in a newline. Main and bonus numbers both show as "o".
         */
        public String toDiagString() {
            StringBuffer sb = new StringBuffer();
            int[] x = toDiag();
            for (int i=0; i<x.length; i++) {
                if (x[i] == 0) {
                    sb.append(".");
                } else {
                    sb.append("o");
                }
                if (i > 0 && (i+1)%9 == 0) {
                    sb.append("\n");
                }
            }
            return sb.toString();
        }
        
        /**
         * Builds the same grid as five strings of nine characters with no newlines; the buffer is
         * cleared before each row.
         */
        public String[] toDiagStringArray() {
            StringBuffer sb = new StringBuffer();
            int[] x = toDiag();
            String[] s = new String[5];
            for (int i=0; i<s.length; i++) {
                sb.setLength(0);
                for (int j=0; j<9; j++) {
                    if (x[i*9+j] == 0) {
                        sb.append(".");
                    } else {
                        sb.append("o");
                    }    
                }
                s[i] = sb.toString();
            }
            return s;
        }
        
        /**
         * Each Toto value must be in 1..45 and marks cell value-1, with 1 for the first six
         * numbers and 2 for the seventh. A value outside that range, including an unset 0, throws
         * ArrayIndexOutOfBoundsException. If a number repeats, the later write wins.
         */
        public int[] toDiag() {
            int[] x = new int[45];
            for (int i=0; i<toto.length; i++) {
                if (i < 6) {
                    x[toto[i]-1] = 1;
                } else {
                    x[toto[i]-1] = 2;
                }
            }
            return x;
        }
        
        /**
         * The CSS class tells empty, main and bonus cells apart. A row closes after every ninth
         * cell, so after cell 44 a sixth row is opened, and the closing cell, spanning nine
         * columns and holding the draw id, fills it.
         */
        public String toDiagHTML() {
            StringBuffer sb = new StringBuffer();
            int[] x = toDiag();
            
            sb.append("<table>");
            sb.append("<tr>");
            for (int i=0; i<x.length; i++) {
                if (x[i] == 0) {
                    sb.append("<td class=\"nvrgenna\">&nbsp;</td>");
                } else if (x[i] == 1) {
                    sb.append("<td class=\"genna\">&nbsp;</td>");
                } else if (x[i] == 2) {
                    sb.append("<td class=\"xgenna\">&nbsp;</td>");
                }
                if (i > 0 && (i+1)%9 == 0) {
                    sb.append("</tr><tr>");
                }
            }
            
            sb.append("<td colspan=\"9\">").append(getDrawId()).append("</td></tr></table>");
            return sb.toString();
        }
        
        /**
         * The lines read from the file are not used. For the numbers 2, 12, 16, 18, 22, 23 and 42,
         * the grid prints as ".o.......", "..o...o.o", "...oo....", "........." and ".....o...".
         */
        public static void main(String[] args) {
            FileUtil.readLinesFromFile("resource/toto.html");
            DataLottery d = new DataLottery();
            d.setToto1(2);
            d.setToto2(12);
            d.setToto3(16);
            d.setToto4(18);
            d.setToto5(22);
            d.setToto6(23);
            d.setToto7(42);
            System.out.println(d.toDiagString());
            
        }

}  // DataLottery
