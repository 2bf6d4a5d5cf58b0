/*
 * Represents an OCTET STRING value whose decoding and encoding both use the base octet-string
 * handling, each with one length check added. Decoding reads the value first and then rejects it
 * if getLength() is negative. Encoding does the same check before anything is written, so a
 * rejected value adds nothing to the buffer. Both checks take their error text from the messages
 * table, which the static block fills in when the class loads.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1ValueParseException;

import java.io.IOException;

public class EncodingParameters extends Asn1OctetString {
	private static final long serialVersionUID = 55L;
	private static final String[] messages;
	public EncodingParameters() {
	}

public EncodingParameters(String s) throws Asn1ValueParseException {
		super(s);
	}

public EncodingParameters(byte[] v) {
		super(v);
	}

public EncodingParameters(byte[] v, int off, int len) {
		super(v, off, len);
	}

public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
			throws Asn1Exception, IOException
		{
			try {
				super.decode(buf, explicit, implicitLen);

				// This runs after the base decode has consumed the element, so a rejected value
				// has already been read from the buffer.
				if (getLength() < 0) {
					throw new Asn1ConsVioException(messages[1], getLength());
				}
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
			throws Asn1Exception
		{
			try {
			// The check comes before the base encode, so a negative length throws with the value's
			// length attached and leaves the buffer as it was.
			if (getLength() < 0) {
				throw new Asn1ConsVioException(messages[0], getLength());
			}
			}
			catch (Asn1Exception e) {
				throw e;
			}

			return super.encode(buf, explicit);
		}

	// Unmasks the message strings by XOR with a five-step repeating key.
	static {
		String[] encoded = { "", "" };
		String[] s = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] c = encoded[n].toCharArray();
			int j = 0;
			do {
				int k = j % 5;
				c[j] = (char) (c[j] ^ (k == 0 ? 15 : k == 1 ? 77 : k == 4 ? 43 : 17));
				j++;
			} while (j < c.length);
			s[n] = (new String(c)).intern();
		}
		messages = s;
		// Runs once at class load, after messages is assigned, and passes KeyConstants.KEY to the
		// inherited setKey.
		setKey(KeyConstants.KEY);
	}
}
