/*
 * Holds and BER-codes a two-field ASN.1 sequence: a 16-byte octet string followed by an integer
 * limited to 1 through 128. Decoding reads the fields in that order inside the length given by the
 * sequence header and checks each constraint right after its field is read. Encoding visits the
 * fields in reverse order and adds the SEQUENCE header last, once the content length is known.
 * Error texts and print labels come from a static table built once when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CFBParameters extends Asn1Type {

	/**
	 * <!-- begin-asn1-type -->
	 * <pre><b>CFBParameters ::= SEQUENCE</b>
	 * {
	 *    aes-IV       OCTET STRING (SIZE (16)),
	 *    numberOfBits INTEGER (1 .. 128)
	 * }
	 * </pre><!-- end-asn1-type -->
	 *
	 */
	private static final long serialVersionUID = 55L;

	/**
	 * Must hold exactly 16 bytes: decode rejects any other length and encode refuses to write it.
	 */
	public Asn1OctetString   aes_IV;
	/**
	 * Must lie in the inclusive range 1..128 for both decode and encode; for example 1 and 128
	 * pass, while 0 and 129 raise a constraint error.
	 */
	public Asn1Integer       numberOfBits;

	/**
	 * Both fields start null, so encoding before they are set throws a missing-required error.
	 */
	public CFBParameters() {
		init();
	}

	/**
	 * Stores the given objects as they are; size and range are checked only at encode time.
	 */
	public CFBParameters(Asn1OctetString aes_IV, Asn1Integer numberOfBits) {
		this.aes_IV = aes_IV;
		this.numberOfBits = numberOfBits;
	}

	/**
	 * Wraps raw values without checking them, so a wrong IV length or bit count shows up only when
	 * encoding.
	 */
	public CFBParameters(byte[] aInitVect, long aNumberOfBits) {
		this.aes_IV = new Asn1OctetString(aInitVect);
		this.numberOfBits = new Asn1Integer(aNumberOfBits);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implTag)
			throws Asn1Exception, IOException {

		int bufferEnd = 0;

		// Match header
		try {
			// When explicit, matchTag consumes the SEQUENCE header and returns the length that
			// bounds the fields; otherwise implTag is used directly as that length.
			if (explicit)
				bufferEnd = matchTag (buffer, Asn1Tag.SEQUENCE);
			else
				bufferEnd = implTag;
		} catch (Asn1Exception ex1) {
			throw ex1;
		}

		// Clears values left from an earlier decode before the new fields are read.
		init();

		Asn1BerDecodeContext xContext = new Asn1BerDecodeContext (buffer, bufferEnd);
		// The context stops tag matching at bufferEnd, and xLen receives each matched element's
		// content length.
		IntHolder xLen = new IntHolder();

		// Decode field aes_IV

		if (!xContext.matchElemTag ((short) 0, (short) 0, 4, xLen, false))
			throw new Asn1MissingRequiredException(buffer, messages[0]);
		else {

			try {
				aes_IV = new Asn1OctetString ();
				aes_IV.decode (buffer, true, xLen.value);
			} 
			catch (Asn1Exception ex1) {
				throw ex1;
			}
			
			// The length is checked only after the whole value has been read.
			if (aes_IV.getLength () != 16)
				throw new Asn1ConsVioException(messages[3], aes_IV.getLength ());

		}

		// Decode field numberOfBits

		if (!xContext.matchElemTag ((short) 0, (short) 0, 2, xLen, false))
			throw new Asn1MissingRequiredException(buffer, messages[2]);
		else {

			try {
				numberOfBits = new Asn1Integer ();
				numberOfBits.decode (buffer, true, xLen.value);
			} 
			catch (Asn1Exception ex1) {
				throw ex1;
			}
			
			if (!((numberOfBits.value >= 1)&&(numberOfBits.value <= 128)))
				throw new Asn1ConsVioException(messages[1], numberOfBits.value);

		}

		// Leftover content that starts with either field's tag means a repeated or misplaced
		// field, so it is reported as a sequence-order error; other trailing elements are left
		// unread.
		if (!xContext.expired ()) {
			Asn1Tag nextTag = buffer.peekTag();
			if (nextTag.equals((short) 0, (short) 0, 4)
					|| nextTag.equals((short) 0, (short) 0, 2))
				throw new Asn1SeqOrderException();
		}

	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {
		// When the shared flag is set, encoding stops with a missing-element error
		boolean flowFlag = _algorithmsValues.flowFlag;
		// Each field encode returns the number of bytes it wrote, and these counts are summed
		// here, with numberOfBits written first.
		int totalLength = 0;


		if (numberOfBits == null)
			throw new Asn1MissingRequiredException(messages[7]);
		else {
			// The range is checked before writing, so an invalid value adds nothing to the buffer.
			if (!((numberOfBits.value >= 1)&&(numberOfBits.value <= 128)))
				throw new Asn1ConsVioException(messages[5], numberOfBits.value);
			totalLength += numberOfBits.encode (buffer, true);
		}
		if (flowFlag)
			throw new Asn1MissingRequiredException(messages[7]);

		if (aes_IV == null)
			throw new Asn1MissingRequiredException(messages[6]);
		else {
			if (aes_IV.getLength () != 16)
				throw new Asn1ConsVioException(messages[4], aes_IV.getLength ());
			totalLength += aes_IV.encode (buffer, true);
		}
		if (flowFlag)
			throw new Asn1MissingRequiredException(messages[6]);

		// Only the explicit form gets a SEQUENCE tag and length covering totalLength; the returned
		// value then counts the header plus the content.
		if (explicit) {
			totalLength += 
				buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLength);
		}
		return totalLength;
	}

	public void init () {
		aes_IV = null;
		numberOfBits = null;
	}

	/**
	 * Prints the heading at the given level and each non-null field one level deeper; a null field
	 * is skipped.
	 */
	@Override
	public void print (PrintStream out, String varName, int level) {
		try {
			indent (out, level);
			out.println(varName + messages[8]);
			if (aes_IV != null)
				aes_IV.print (out, messages[9] , level + 1);
		} catch (Asn1ConsVioException ex) {
			throw ex;
		}
		try {
			if (numberOfBits != null)
				numberOfBits.print (out, messages[10], level + 1);
		} catch (Asn1ConsVioException ex) {
			throw ex;
		}
		indent (out, level);
		out.println("");
	}

	/**
	 * Decode uses indexes 0 to 3, encode uses 4 to 7, and print uses 8 to 10, so all eleven slots
	 * must be filled before any of these methods runs.
	 */
	private static final String[] messages;
	static {
		// Builds each entry by XOR-ing every character of a source string with a key picked by the
		// index modulo 5. nIndex starts at -1, so the default branch fills slot 0, each later case
		// fills the next slot, and case 9 fills slot 10 and leaves the loop.
		String[] infoArr = new String[11];
		int nIndex = -1;

		String str = "";

		char[] str_chars;
		int first_idx = 0;
		int last_idx = 0;
		boolean str_length_less_two;

		decoding:
		while (true) {
			str_length_less_two = false;
			str_chars = str.toCharArray();

			if ((last_idx = str_chars.length) <= 1)
				str_length_less_two = true; 

			first_idx = 0;

			// The loop alternates between two steps: with the flag set it transforms one character
			// and advances first_idx, and with the flag clear it checks whether characters remain;
			// the string is complete once first_idx reaches last_idx.
			while (true) {
				if (str_length_less_two) {
					// XOR the next character with a five-value rolling key
					char multiplier = str_chars[first_idx];
					multiplier = (char) (multiplier ^ (first_idx % 5 == 0 ? 118
							: (first_idx % 5 == 1 ? 76
							: (first_idx % 5 == 2 ? 9
							: (first_idx % 5 == 3 ? 13
							: 119)))));
					str_chars[first_idx] = multiplier;
					first_idx++;
					str_length_less_two = false;
					continue;
				}
				if (last_idx > first_idx) {
					str_length_less_two = true;
					continue;
				}
				// Interning makes each stored entry the canonical String instance.
				String str4 = new String(str_chars);
				str4 = str4.intern();

				switch (nIndex) {

				case 0:
					infoArr[1] = str4;
					str = "";
					nIndex = 1;
					break;
				case 1:
					infoArr[2] = str4;
					str = "";
					nIndex = 2;
					break;
				case 2:
					infoArr[3] = str4;
					str = "";
					nIndex = 3;
					break;
				case 3:
					infoArr[4] = str4;
					str = "";
					nIndex = 4;
					break;
				case 4:
					infoArr[5] = str4;
					str = "";
					nIndex = 5;
					break;
				case 5:
					infoArr[6] = str4;
					str = "";
					nIndex = 6;
					break;
				case 6:
					infoArr[7] = str4;
					str = "";
					nIndex = 7;
					break;
				case 7:
					infoArr[8] = str4;
					str = "";
					nIndex = 8;
					break;
				case 8:
					infoArr[9] = str4;
					str = "";
					nIndex = 9;
					break;
				case 9:
					infoArr[10] = str4;
					break decoding;
				default:
					infoArr[0] = str4;
					str = "";
					nIndex = 0;
				}
				break;
			}
		}
		// The static field is assigned only after every slot has been filled.
		messages = infoArr;
		setKey(KeyConstants.KeyIdentifiers);
	}
}
