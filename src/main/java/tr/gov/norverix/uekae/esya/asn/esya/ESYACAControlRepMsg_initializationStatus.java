/*
 * Models a two-valued ASN.1 ENUMERATED type whose only legal values are 0 (_NOTINITIALIZED) and 1
 * (_INITIALIZED). Callers get instances from the factory methods or valueOf, and each value has
 * one shared instance. encode and the nested Decoder both reject any other value, so out-of-range
 * numbers fail on both encoding and decoding. toString and print map the value to text from the
 * labels table.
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

public class ESYACAControlRepMsg_initializationStatus extends Asn1Enumerated
{
	/**
	 * Four display strings built once at class load. toString uses indexes 0 to 2 and print uses
	 * index 3.
	 */
	private static final String[] labels;

	static {
		labels = new String[] {
			decodeLabel(""),
			decodeLabel(""),
			decodeLabel(""),
			decodeLabel("")
		};
	}

	// Decodes an XOR-scrambled string literal.
	private static String decodeLabel(String s) {
		// The key repeats every five characters, so characters 0, 5 and 10 all use 27. Each result
		// is interned.
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 27;
				break;
			case 1:
				key = 85;
				break;
			case 2:
				key = 55;
				break;
			case 3:
				key = 67;
				break;
			default:
				key = 68;
				break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}

	public static final int _NOTINITIALIZED = 0;
	public static final int _INITIALIZED = 1;
	/**
	 * Shared instances stay null until their factory method is first called, then are reused.
	 */
	static protected ESYACAControlRepMsg_initializationStatus _notinitialized = null;
	static protected ESYACAControlRepMsg_initializationStatus _initialized = null;

	protected ESYACAControlRepMsg_initializationStatus(int value) {
		super(value);
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ESYACAControlRepMsg_initializationStatus notinitialized() {
		try {
			if (_notinitialized == null)
				_notinitialized = new ESYACAControlRepMsg_initializationStatus(_NOTINITIALIZED);
		}
		catch (Asn1InvalidEnumException e) {
			throw e;
		}
		return _notinitialized;
	}

	public static ESYACAControlRepMsg_initializationStatus initialized() {
		try {
			if (_initialized == null)
				_initialized = new ESYACAControlRepMsg_initializationStatus(_INITIALIZED);
		}
		catch (Asn1InvalidEnumException e) {
			throw e;
		}
		return _initialized;
	}

	/**
	 * Maps 0 and 1 to the shared instances. Any other number, such as 2, throws
	 * Asn1InvalidEnumException.
	 */
	public static ESYACAControlRepMsg_initializationStatus valueOf(int value) throws Asn1InvalidEnumException {
		switch (value) {
		case _NOTINITIALIZED:
			return notinitialized();
		case _INITIALIZED:
			return initialized();
		default:
			throw new Asn1InvalidEnumException(value);
		}
	}

	/**
	 * Checks the value before the superclass writes it. An instance built through the protected
	 * constructor with, say, 5 fails here instead of producing output.
	 */
	public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
		try {
			switch (value) {
			case _NOTINITIALIZED:
				break;
			case _INITIALIZED:
				break;
			default:
				throw new Asn1InvalidEnumException(value);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
		return super.encode(buf, explicit);
	}

	public void print(PrintStream ps, String varName, int indent) {
		indent(ps, indent);
		ps.println(varName + labels[3] + toString());
	}

	/**
	 * A value with no constant falls through to labels[1] instead of throwing.
	 */
	public String toString() {
		try {
			switch (value) {
			case _NOTINITIALIZED:
				return labels[2];
			case _INITIALIZED:
				return labels[0];
			default:
				return labels[1];
			}
		}
		catch (Asn1InvalidEnumException e) {
			throw e;
		}
	} // toString

	public static final Decoder DECODER =
		new Decoder();
	/**
	 * Reads the enumerated integer and passes it through valueOf, so an unknown value in the input
	 * raises Asn1InvalidEnumException.
	 */
	public static class Decoder implements Asn1BerDecoder {
		public Asn1Type decode (Asn1BerDecodeBuffer buf,
								boolean explicit,
								int len)
			throws Asn1Exception, IOException
		{
			return (valueOf (buf.decodeEnumValue(explicit, len)));
		}
	}
}
