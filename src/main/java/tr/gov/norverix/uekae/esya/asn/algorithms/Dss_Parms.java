/*
 * Holds the DSS domain parameters p, q and g, and converts them to and from BER as an ASN.1
 * SEQUENCE. decode optionally matches the outer SEQUENCE header and clears the fields through
 * init. It then reads p, q and g in that order, and each must carry the universal INTEGER tag.
 * encode writes g, then q, then p, then the header, because the encode buffer is filled back to
 * front; the bytes therefore come out in p, q, g order. print writes an indented tree of the
 * fields that are set.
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
 *          Dss-Parms            ::= SEQUENCE {
 *              p                   INTEGER, -- prime
 *              q                   INTEGER, -- group order
 *              g                   INTEGER, -- generator of subgroup
 *          }
 */
public class Dss_Parms extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Printed by print before the fields; built once in the static block below.
	 */
	private static final String typeLabel;
	
	/**
	 * A null field means not set: encode rejects it with Asn1MissingRequiredException, and print
	 * skips it.
	 */
	public Asn1Integer p;
	public Asn1Integer q;
	public Asn1Integer g;

	static {
		// Deobfuscates the type label with a repeating five-value XOR key
		char[] chars = "<G".toCharArray();
		// The key is picked by i % 5, so indexes 0 and 5 share a key; this two-character string
		// only reaches cases 0 and 1.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 28;
				break;
			case 1:
				key = 60;
				break;
			case 2:
				key = 59;
				break;
			case 3:
				key = 46;
				break;
			default:
				key = 94;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		typeLabel = new String(chars).intern();
		// Passes KeyConstants.key to the inherited setKey once, when the class loads.
		setKey(KeyConstants.key);
	}

	/**
	 * Leaves p, q and g null, ready for decode to fill them.
	 */
	public Dss_Parms() {
		init();
	}

	/**
	 * Only values that fit in a long can be passed this way; the objects-based constructor below
	 * takes any Asn1Integer.
	 */
	public Dss_Parms(long _p, long _q, long _g) {
		p = new Asn1Integer(_p);
		q = new Asn1Integer(_q);
		g = new Asn1Integer(_g);
	}

	/**
	 * Stores the given objects without checks, so a null argument is only caught later when encode
	 * runs.
	 */
	public Dss_Parms(Asn1Integer _p, Asn1Integer _q, Asn1Integer _g) {
		p = _p;
		q = _q;
		g = _g;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer _decodeBuffer, boolean explicit, int expTaglen) throws Asn1Exception,
			IOException {
		boolean flag = _algorithmsValues.flag;
		int decodeLength;
		// When explicit is true, matchTag consumes the SEQUENCE tag and length and returns the
		// content length. When it is false, the caller has already read the tag and supplies the
		// length in expTaglen.
		if (explicit) {
			try {
				decodeLength = matchTag(_decodeBuffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ae) {
				throw ae;
			}
		} else {
			decodeLength = expTaglen;
		}
		// Clearing first means a decode that fails partway leaves only the fields read so far, not
		// values from an earlier decode.
		init();
		// The context limits reading to decodeLength bytes, so matchElemTag and expired can tell
		// when the sequence content ends.
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(_decodeBuffer, decodeLength);
		IntHolder lenHolder_p = new IntHolder();
		try {
			// (0, 0, 2) is universal class, primitive form, tag number 2, which is INTEGER. On a
			// match, the element's content length is stored in lenHolder_p and passed to p.decode.
			if (context.matchElemTag((short) 0, (short) 0, 2, lenHolder_p, false)) {
				p = new Asn1Integer();
				p.decode(_decodeBuffer, true, lenHolder_p.value);
				if (flag)
					throw new Asn1MissingRequiredException(_decodeBuffer, "p");
			} else {
				// A missing first element, or a first element with a different tag, fails here
				// with the field name p.
				throw new Asn1MissingRequiredException(_decodeBuffer, "p");
			}
		} catch (Asn1Exception ae) {
			throw ae;
		}
		IntHolder lenHolder_q = new IntHolder();
		try {
			if (context.matchElemTag((short) 0, (short) 0, 2, lenHolder_q, false)) {
				q = new Asn1Integer();
				q.decode(_decodeBuffer, true, lenHolder_q.value);
				if (flag)
					throw new Asn1MissingRequiredException(_decodeBuffer, "q");
			} else {
				throw new Asn1MissingRequiredException(_decodeBuffer, "q");
			}
		} catch (Asn1Exception ae) {
			throw ae;
		}
		IntHolder lenHolder_g = new IntHolder();
		try {
			if (context.matchElemTag((short) 0, (short) 0, 2, lenHolder_g, false)) {
				g = new Asn1Integer();
				g.decode(_decodeBuffer, true, lenHolder_g.value);
				if (flag)
					throw new Asn1MissingRequiredException(_decodeBuffer, "g");
			} else {
				throw new Asn1MissingRequiredException(_decodeBuffer, "g");
			}
		} catch (Asn1Exception ae) {
			throw ae;
		}
		// If content remains after g and the next tag is another INTEGER, an extra element is out
		// of place and Asn1SeqOrderException is thrown. Remaining bytes with any other tag are
		// left unread without error.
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
	 * Returns the number of bytes added to the buffer, which includes the header only when
	 * explicit is true.
	 */
	@Override
	public int encode(Asn1BerEncodeBuffer _encodeBuffer, boolean explicit) throws Asn1Exception {
		boolean flag = _algorithmsValues.flag;
		int totalEncodedLength = 0;
		if (g != null) {
			int reverseOffset = g.encode(_encodeBuffer, true);
			totalEncodedLength += reverseOffset;
			if (flag)
				throw new Asn1MissingRequiredException("g");
		} else {
			throw new Asn1MissingRequiredException("g");
		}
		if (q != null) {
			int reverseOffset = q.encode(_encodeBuffer, true);
			totalEncodedLength += reverseOffset;
			if (flag)
				throw new Asn1MissingRequiredException("q");
		} else {
			throw new Asn1MissingRequiredException("q");
		}
		if (p != null) {
			int reverseOffset = p.encode(_encodeBuffer, true);
			totalEncodedLength += reverseOffset;
			if (flag)
				throw new Asn1MissingRequiredException("p");
		} else {
			throw new Asn1MissingRequiredException("p");
		}
		// For example, if the three INTEGERs take 20 bytes, a one-byte tag and a one-byte
		// short-form length are added and 22 is returned.
		if (explicit) {
			int reverseOffset = _encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalEncodedLength);
			totalEncodedLength += reverseOffset;
			return totalEncodedLength;
		}
		return totalEncodedLength;
	}

	/**
	 * Resets every field to null; the no-argument constructor and decode both rely on this.
	 */
	public void init() {
		p = null;
		q = null;
		g = null;
	}

	@Override
	public void print(PrintStream _out, String _tag, int _level) {
		indent(_out, _level);
		_out.println(_tag + typeLabel);
		if (p != null)
			p.print(_out, "p", _level + 1);
		if (q != null)
			q.print(_out, "q", _level + 1);
		if (g != null)
			g.print(_out, "g", _level + 1);
		indent(_out, _level);
		_out.println("}");
	}
}
