/*
 * Holds an ECDSA signature as a SEQUENCE of two INTEGERs, r and s, with BER encode and decode.
 * decode reads an optional SEQUENCE header, nulls both fields through init, and requires r and
 * then s, each tagged as a universal INTEGER. encode writes them in reverse, s then r, because the
 * buffer is filled from its end; it then prepends the header when explicit is true. print shows
 * the set fields indented under the type label.
 */
package tr.gov.norverix.uekae.esya.asn.algorithms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * ECDSA-Sig-Value     ::=     SEQUENCE {
 *                                 r               INTEGER,
 *                                 s               INTEGER
 *                             }
 */
public class ECDSA_Sig_Value extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Label used by print; set once in the static block.
	 */
	private static final String typeLabel;

	/**
	 * A null component is skipped by print and makes encode throw Asn1MissingRequiredException.
	 */
	public Asn1Integer r;
	public Asn1Integer s;

	static {
		// Deobfuscates the type label with a repeating five-value XOR key
		char[] chars = "\b\u001d".toCharArray();
		// i % 5 selects each character's key, so a sixth character would reuse the first key; here
		// only two are needed.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 40;
				break;
			case 1:
				key = 102;
				break;
			case 2:
				key = 38;
				break;
			case 3:
				key = 121;
				break;
			default:
				key = 70;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		typeLabel = new String(chars).intern();
		setKey(KeyConstants.key);
	}

	/**
	 * Leaves r and s null so that decode can fill them.
	 */
	public ECDSA_Sig_Value() {
		init();
	}

	/**
	 * Takes long values only; larger integers need the Asn1Integer constructor.
	 */
	public ECDSA_Sig_Value(long _r, long _s) {
		r = new Asn1Integer(_r);
		s = new Asn1Integer(_s);
	}

	public ECDSA_Sig_Value(Asn1Integer _r, Asn1Integer _s) {
		r = _r;
		s = _s;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer _decodeBuffer, boolean explicit, int expTaglen) throws Asn1Exception,
			IOException {
		boolean flag = _algorithmsValues.flag;
		int decodeLength;
		// explicit true means the SEQUENCE tag is read here; false means the caller already read
		// it and passes the content length in expTaglen.
		if (explicit) {
			try {
				decodeLength = matchTag(_decodeBuffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ae) {
				throw ae;
			}
		} else {
			decodeLength = expTaglen;
		}
		// Resets the fields so that a failed decode cannot leave values from an earlier one.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(_decodeBuffer, decodeLength);
		IntHolder lenHolder_r = new IntHolder();
		try {
			// The tag triple (0, 0, 2) is a universal primitive INTEGER; its content length goes
			// through lenHolder_r into r.decode. A mismatch throws with the field name r.
			if (context.matchElemTag((short) 0, (short) 0, 2, lenHolder_r, false)) {
				r = new Asn1Integer();
				r.decode(_decodeBuffer, true, lenHolder_r.value);
				if (flag)
					throw new Asn1MissingRequiredException(_decodeBuffer, "r");
			} else {
				throw new Asn1MissingRequiredException(_decodeBuffer, "r");
			}
		} catch (Asn1Exception ae) {
			throw ae;
		}
		IntHolder lenHolder_s = new IntHolder();
		try {
			if (context.matchElemTag((short) 0, (short) 0, 2, lenHolder_s, false)) {
				s = new Asn1Integer();
				s.decode(_decodeBuffer, true, lenHolder_s.value);
				if (flag)
					throw new Asn1MissingRequiredException(_decodeBuffer, "s");
			} else {
				throw new Asn1MissingRequiredException(_decodeBuffer, "s");
			}
		} catch (Asn1Exception ae) {
			throw ae;
		}
		// Another INTEGER after s means the sequence has an extra element, and
		// Asn1SeqOrderException is thrown; other trailing tags pass silently.
		if (!context.expired()) {
			Asn1Tag tag = _decodeBuffer.peekTag();
			try {
				if (tag.equals((short) 0, (short) 0, 2))
					throw new Asn1SeqOrderException();
			} catch (Asn1Exception ae) {
				throw ae;
			}
		}
	}

	/**
	 * The return value counts every byte written, including the SEQUENCE header when explicit is
	 * true.
	 */
	@Override
	public int encode(Asn1BerEncodeBuffer _encodeBuffer, boolean explicit) throws Asn1Exception {
		boolean flag = _algorithmsValues.flag;
		int totalEncodedLength = 0;
		if (s != null) {
			int reverseOffset = s.encode(_encodeBuffer, true);
			totalEncodedLength += reverseOffset;
			if (flag)
				throw new Asn1MissingRequiredException("s");
		} else {
			throw new Asn1MissingRequiredException("s");
		}
		if (r != null) {
			int reverseOffset = r.encode(_encodeBuffer, true);
			totalEncodedLength += reverseOffset;
			if (flag)
				throw new Asn1MissingRequiredException("r");
		} else {
			throw new Asn1MissingRequiredException("r");
		}
		// With 33-byte r and s encodings, the 66 content bytes get a two-byte header and 68 is
		// returned.
		if (explicit) {
			int reverseOffset = _encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalEncodedLength);
			totalEncodedLength += reverseOffset;
			return totalEncodedLength;
		}
		return totalEncodedLength;
	}

	public void init() {
		r = null;
		s = null;
	}

	@Override
	public void print(PrintStream _out, String _tag, int _level) {
		indent(_out, _level);
		_out.println(_tag + typeLabel);
		if (r != null)
			r.print(_out, "r", _level + 1);
		if (s != null)
			s.print(_out, "s", _level + 1);
		indent(_out, _level);
		_out.println("}");
	}
}
