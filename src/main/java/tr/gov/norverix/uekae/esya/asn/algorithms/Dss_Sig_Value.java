/*
 * Holds a DSS signature value as two INTEGERs, r and s, and converts it to and from BER as an
 * ASN.1 SEQUENCE. decode optionally matches the SEQUENCE header, clears both fields through init,
 * and then reads r followed by s. encode writes s first and r second, then the header, because the
 * buffer is filled from the back; the output therefore reads r, s. print renders the set fields as
 * an indented tree.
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
 * Dss-Sig-Value         ::= SEQUENCE {
 *                          r               INTEGER, 
 *                          s               INTEGER 
 *                         }
 */
public class Dss_Sig_Value extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Printed by print ahead of the fields; computed once in the static block.
	 */
	private static final String typeLabel;

	/**
	 * Both components are required: encode throws Asn1MissingRequiredException when either is
	 * null.
	 */
	public Asn1Integer r;
	public Asn1Integer s;
	
	static {
		// Deobfuscates the type label with a repeating five-value XOR key
		char[] chars = "nO".toCharArray();
		// The key depends on i % 5; with two characters, only the first two cases are used.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 78;
				break;
			case 1:
				key = 52;
				break;
			case 2:
				key = 4;
				break;
			case 3:
				key = 47;
				break;
			default:
				key = 66;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		typeLabel = new String(chars).intern();
		setKey(KeyConstants.key);
	}

	/**
	 * Starts with r and s null, as decode expects before it fills them.
	 */
	public Dss_Sig_Value() {
		init();
	}
	
	/**
	 * Limited to values that fit in a long; use the Asn1Integer constructor for larger numbers.
	 */
	public Dss_Sig_Value(long _r, long _s) {
		r = new Asn1Integer(_r);
		s = new Asn1Integer(_s);
	}

	public Dss_Sig_Value(Asn1Integer _r, Asn1Integer _s) {
		r = _r;
		s = _s;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer _decodeBuffer, boolean explicit, int expTaglen) throws Asn1Exception,
			IOException {
		boolean flag = _algorithmsValues.flag;
		int decodeLength;
		// With explicit true, the SEQUENCE tag and length are consumed here; otherwise expTaglen
		// supplies the content length already read by the caller.
		if (explicit) {
			try {
				decodeLength = matchTag(_decodeBuffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ae) {
				throw ae;
			}
		} else {
			decodeLength = expTaglen;
		}
		// Clears stale values so a reused object holds only what this decode reads.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(_decodeBuffer, decodeLength);
		IntHolder lenHolder_r = new IntHolder();
		try {
			// Matches a universal primitive tag 2 (INTEGER) and records its content length for
			// r.decode; any other tag, or no element at all, throws with the field name r.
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
		// Leftover content is rejected only when it starts with another INTEGER, which would be a
		// third element; bytes with other tags are ignored.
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
	 * Returns the total bytes written, which grows by the header size when explicit is true.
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
		// For example, r and s taking 6 bytes each give 12 content bytes, and a two-byte header
		// makes the return value 14.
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
