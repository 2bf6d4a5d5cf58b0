/*
 * Holds an aes_nonce octet string and an aes_ICVlen integer that defaults to 12 and must be
 * between 12 and 16, and converts them to and from BER. decode() resets to that default, reads the
 * required nonce, and then reads and range-checks the integer if one follows. It also rejects a
 * further nonce or integer after these. encode() writes the integer only when it differs from 12,
 * then the nonce, then the SEQUENCE header. The messages table from the static block supplies the
 * error texts and the print() labels.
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

public class GCMParameters extends Asn1Type {
	private static final long serialVersionUID = 55L;
	private static final String[] messages;
	public Asn1OctetString aes_nonce;
	/**
	 * This element is optional in the encoding, and the field holds 12 whenever the element is
	 * absent.
	 */
	public Asn1Integer aes_ICVlen;

	public GCMParameters() {
     	init();
	}

	/**
	 * Sets aes_ICVlen to 12, so encode leaves the integer out.
	 */
	public GCMParameters(Asn1OctetString aes_nonce) {
     	this.aes_nonce = aes_nonce;
		this.aes_ICVlen = new Asn1Integer(12L);
	}

	public GCMParameters(Asn1OctetString aes_nonce, Asn1Integer aes_ICVlen) {
     	this.aes_nonce = aes_nonce;
		this.aes_ICVlen = aes_ICVlen;
	}

	public GCMParameters(byte[] aes_nonceVal) {
     	this.aes_nonce = new Asn1OctetString(aes_nonceVal);
		this.aes_ICVlen = new Asn1Integer(12L);
	}

	public GCMParameters(byte[] aes_nonceVal, long aes_ICVlenVal) {
     	this.aes_nonce = new Asn1OctetString(aes_nonceVal);
		this.aes_ICVlen = new Asn1Integer(aes_ICVlenVal);
	}

	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
	throws Asn1Exception, IOException {
     	boolean controlFlag = _algorithmsValues.controlFlag;
		if (explicit) {
			try {
				implicitLength = this.matchTag(buffer, Asn1Tag.SEQUENCE);
			}
			catch (Asn1Exception e) {
				throw e;
			}
		}

		this.init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicitLength);
		IntHolder holder = new IntHolder();

		try {
			// Tag number 4 in the universal class is OCTET STRING; the nonce is required and must
			// come first.
			if (!context.matchElemTag((short)0, (short)0, 4, holder, false)) {
				throw new Asn1MissingRequiredException(buffer, messages[1]);
			}
			this.aes_nonce = new Asn1OctetString();
			this.aes_nonce.decode(buffer, true, holder.value);
			if (controlFlag) {
				throw new Asn1MissingRequiredException(buffer, messages[1]);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}

		try {
			// Tag number 2 is INTEGER; if the next element is not one, aes_ICVlen keeps the 12
			// that init() set above.
			if (context.matchElemTag((short)0, (short)0, 2, holder, false)) {
				this.aes_ICVlen = new Asn1Integer();
				this.aes_ICVlen.decode(buffer, true, holder.value);

				// Only 12 through 16 pass; for example, a decoded 11 or 17 throws a constraint
				// violation that carries the value.
				if (this.aes_ICVlen.value != 12L && this.aes_ICVlen.value != 13L && this.aes_ICVlen.value != 14L && this.aes_ICVlen.value != 15L && this.aes_ICVlen.value != 16L) {
					try {
						throw new Asn1ConsVioException(messages[0], this.aes_ICVlen.value);
					}
					catch (Asn1Exception e) {
						throw e;
					}
				}
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}

		try {
			// Leftover content may follow, but not another OCTET STRING or INTEGER, which is
			// reported as a sequence-order error.
			if (!context.expired()) {
				Asn1Tag tag = buffer.peekTag();
				if (tag.equals((short)0, (short)0, 4) || tag.equals((short)0, (short)0, 2)) {
					throw new Asn1SeqOrderException();
				}
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}
	}

	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
	throws Asn1Exception {
     	int length = 0;
		boolean controlFlag = _algorithmsValues.controlFlag;

		try {
			// A null value, or a value equal to 12 (the default), is not written, so a 12 read
			// from input re-encodes without the integer. For example, 16 is checked and written,
			// while 20 throws before anything is written.
			if (this.aes_ICVlen != null && !this.aes_ICVlen.equals(12L)) {
				if (this.aes_ICVlen.value != 12L && this.aes_ICVlen.value != 13L && this.aes_ICVlen.value != 14L && this.aes_ICVlen.value != 15L && this.aes_ICVlen.value != 16L) {
					try {
						throw new Asn1ConsVioException(messages[2], this.aes_ICVlen.value);
					}
					catch (Asn1Exception e) {
						throw e;
					}
				}

				length += this.aes_ICVlen.encode(buffer, true);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}

		try {
			if (this.aes_nonce == null) {
				throw new Asn1MissingRequiredException(messages[3]);
			}
		}
		catch (Asn1Exception e) {
			throw e;
		}

		// The nonce is written after the optional integer even though it precedes the integer in
		// the SEQUENCE, and the header is added only after both.
		length += this.aes_nonce.encode(buffer, true);
		if (controlFlag) {
			throw new Asn1MissingRequiredException(messages[3]);
		}
		if (explicit) {
			length += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, length);
		}

		return length;
	}

	/**
	 * Resets the length to 12 rather than null, so decoding input without the integer yields 12.
	 */
	public void init() {
     	this.aes_nonce = null;
		this.aes_ICVlen = new Asn1Integer(12L);
	}

	/**
	 * Prints the header line, then each non-null field one level deeper, then a closing line at
	 * the starting level.
	 */
	public void print(PrintStream out, String varName, int level) {
     	String[] names;
		try {
			this.indent(out, level);
			names = messages;
			out.println(varName + names[4]);
			if (this.aes_nonce != null) {
				this.aes_nonce.print(out, names[5], level+1);
			}
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		try {
			if (this.aes_ICVlen != null) {
				this.aes_ICVlen.print(out, names[6], level+1);
			}
		}
		catch (Asn1MissingRequiredException e) {
			throw e;
		}

		this.indent(out, level);
		out.println("");
	}

	// Unmasks the message strings by XOR with a five-step repeating key.
	static {
     	String[] encoded = { "", "", "", "", "", "", "" };
		String[] strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int j = 0;
			do {
				int k = j % 5;
				chars[j] = (char) (chars[j] ^ (k == 0 ? 75 : k == 1 ? 40 : k == 2 ? 57 : k == 3 ? 100 : 101));
				j++;
			} while (j < chars.length);
			strings[n] = (new String(chars)).intern();
		}
		messages = strings;
		setKey(KeyConstants.KEY);
	}
}
