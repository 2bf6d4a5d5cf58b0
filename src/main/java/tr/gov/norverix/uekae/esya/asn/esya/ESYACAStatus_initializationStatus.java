/*
 * Models a two-valued ASN.1 ENUMERATED status on top of the runtime's enumerated type, with 0 for
 * not initialized and 1 for initialized. Construction is protected, so callers get one of two
 * shared instances through the accessors or valueOf. The nested Decoder turns a decoded integer
 * into one of those instances through valueOf. encode and valueOf reject any integer other than 0
 * or 1 with Asn1InvalidEnumException, while toString and print pick display text from the labels
 * table.
 */
package tr.gov.norverix.uekae.esya.asn.esya;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecoder;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Enumerated;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidEnumException;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class ESYACAStatus_initializationStatus extends Asn1Enumerated {

	private static final long serialVersionUID = 55L;

	static {
    	setKey(KeyConstants.KeyIdentifiers);
	}
	public final static int _NOTINITIALIZED = 0;
	public final static int _INITIALIZED = 1;

	// Labels are kept XOR-scrambled and restored at class load
	private final static String[] labels = {
		unscramble(""),
		unscramble(""),
		unscramble(""),
		unscramble("")
	};

	protected static final ESYACAStatus_initializationStatus _notinitialized =
		new ESYACAStatus_initializationStatus(_NOTINITIALIZED);
	protected static final ESYACAStatus_initializationStatus _initialized =
		new ESYACAStatus_initializationStatus(_INITIALIZED);
	

	protected ESYACAStatus_initializationStatus (int val) {
		super (val);
	}

	/**
	 * Each character is XORed with a key chosen by its position modulo 5, so the key repeats every
	 * five characters; for example, the character at index 7 uses 7 % 5 = 2, which gives key 95.
	 * The result is interned.
	 */
	private static String unscramble(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0: key = 22; break;
			case 1: key = 23; break;
			case 2: key = 95; break;
			case 3: key = 34; break;
			default: key = 11; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static ESYACAStatus_initializationStatus initialized() {
		return _initialized;
	}

	public static ESYACAStatus_initializationStatus notinitialized() {
		return _notinitialized;
	}

	/**
	 * Returns the shared instance rather than a new object, so decoded values can be compared by
	 * identity with initialized() or notinitialized().
	 */
	public static ESYACAStatus_initializationStatus valueOf (int val) throws Asn1InvalidEnumException {
		switch (val) {
		
		case _NOTINITIALIZED:
			return notinitialized();
			
		case _INITIALIZED:
			return initialized();
			
		default:
			throw new Asn1InvalidEnumException(val);
		}
	}

	/**
	 * The value is checked before delegating, so an out-of-range integer held by the instance is
	 * not written out.
	 */
	public int encode(Asn1BerEncodeBuffer encBuf, boolean explicit)
	throws Asn1Exception {
		// Validate value
		switch (value) {
		
		case _NOTINITIALIZED:
		case _INITIALIZED:
			return super.encode(encBuf, explicit);
			
		default:
			throw new Asn1InvalidEnumException(value);
		}
	}

	public void print(PrintStream out, String varName, int level) {
		indent(out, level);
		out.println(varName + labels[0] + toString());
	}

	/**
	 * Any value other than 0 or 1 falls through to labels[1] instead of throwing.
	 */
	public String toString() {
		switch (value) {
		
		case _NOTINITIALIZED:
			return labels[3];
			
		case _INITIALIZED:
			return labels[2];
			
		default:
			return labels[1];
		}
	}

	/**
	 * Decoder class for primitive type ESYACAStatus.initializationStatus
	 */
	public static class Decoder implements Asn1BerDecoder {

		/**
		 * Because the result goes through valueOf, a wire value other than 0 or 1 fails decoding
		 * with Asn1InvalidEnumException.
		 */
		public Asn1Type decode (Asn1BerDecodeBuffer decBuf, boolean explicit,
				int tlvByteCount) throws Asn1Exception, IOException {
			return ESYACAStatus_initializationStatus.valueOf (
				decBuf.decodeEnumValue (explicit, tlvByteCount));
		}
	}

	/**
	 * Decoder holds no state, so one shared instance serves all callers.
	 */
	public final static Decoder DECODER = new Decoder();
}
