/*
 * A T61String limited to between 1 and 256 characters. The limit is checked before encoding and
 * after decoding, and the base class does all of the BER work. Only the length check is added
 * here.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1T61String;

import java.io.IOException;

public class TeletexCommonName extends Asn1T61String {

	private static final long serialVersionUID = 55;

	public TeletexCommonName() {
		super();
	}

	public TeletexCommonName(String value) {
		super(value);
	}

	/**
	 * The check runs before super.encode, so a value of length 0 or 257 throws
	 * Asn1ConsVioException with that length, and nothing is written to the buffer.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		try {
			if ((getLength() < 1) || (getLength() > 256)) {
				throw new Asn1ConsVioException(messages[0], getLength());
			}
		}
		catch (Asn1Exception ex) {
			throw ex;
		}
		return super.encode(buffer, explicit);
	}

	/**
	 * The value is decoded first and checked afterwards, so when the exception is thrown, the
	 * out-of-range string is already stored in this object.
	 */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength) throws Asn1Exception, IOException {
		try {
			super.decode(buffer, explicit, implicitLength);
			if ((getLength() < 1) || (getLength() > 256)) {
				throw new Asn1ConsVioException(messages[1], getLength());
			}
		}
		catch (Asn1Exception ex) {
			throw ex;
		}
	}

	/**
	 * Entry 0 is the encode error text and entry 1 is the decode error text.
	 */
	private static final String[] messages;

	// decodes the message strings with a repeating five-value XOR key
	static {
		String[] temp = new String[2];
		int index = 0;
		int state = -1;
		decoding:
		while (true) {
			char[] chars = "".toCharArray();
			int length = chars.length;
			int pos = 0;
			// a string of at most one character gets one pass before the length check
			boolean first = length <= 1;
			while (first || pos < length) {
				int keyIndex = pos % 5;
				chars[pos] = (char) (chars[pos] ^ (keyIndex == 0 ? 122 : keyIndex == 1 ? 80 : keyIndex == 2 ? 19 : keyIndex == 3 ? 89 : 92));
				pos++;
				first = false;
			}
			String decoded = new String(chars).intern();
			// The first pass fills slot 0 and the second fills slot 1, publishes the table and
			// ends the loop.
			switch (state) {
				default:
					temp[index] = decoded;
					state = 0;
					index = 1;
					break;
				case 0:
					temp[index] = decoded;
					messages = temp;
					setKey(KeyHolder.KeyIdentifiers);
					break decoding;
			}
		}
	}
}
