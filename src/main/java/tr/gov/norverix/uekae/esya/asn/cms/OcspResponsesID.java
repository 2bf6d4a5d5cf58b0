/*
 * Encodes and decodes, with BER, a SEQUENCE holding a required ocspIdentifier followed by an
 * optional ocspRepHash. decode reads the identifier and then takes the hash only if the next tag
 * fits. It then rejects a trailing SEQUENCE and, for an open-ended outer length, reads the closing
 * end-of-contents tag. encode writes the fields in reverse order, hash before identifier, so they
 * come out in sequence order once the outer header is prepended.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class OcspResponsesID extends Asn1Type {

    private static final long serialVersionUID = 55L;

	public OcspResponsesID() {
		init();
	}

	/**
	 * ocspRepHash stays null here, so encode leaves it out.
	 */
	public OcspResponsesID(OcspIdentifier ocspIdentifier) {
		this.ocspIdentifier = ocspIdentifier;
	}

	public OcspResponsesID(OcspIdentifier ocspIdentifier,
			OtherHash ocspRepHash) {
		this.ocspIdentifier = ocspIdentifier;
		this.ocspRepHash = ocspRepHash;
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean explicit, int implicitLen)
			throws Asn1Exception, IOException {
		int _tlen = explicit ? matchTag(_b, Asn1Tag.SEQUENCE) : implicitLen;
		init();
		Asn1BerDecodeContext _bc = new Asn1BerDecodeContext(_b, _tlen);

		Asn1Tag _t;
		IntHolder _ltime = new IntHolder();
		// The identifier must open the contents as a universal constructed SEQUENCE (0, 32, 16);
		// any other start is reported as a missing required field.
		if (_bc.matchElemTag((short) 0, (short) 32, 16, _ltime, false)) {
			ocspIdentifier = new OcspIdentifier();
			ocspIdentifier.decode(_b, true, _ltime.value);
			if (CMSVersion.controlFlag != 0)
				throw new Asn1MissingRequiredException(_b, labels[4]);
		} else {
			throw new Asn1MissingRequiredException(_b, labels[4]);
		}

		if (!_bc.expired()) {
			_t = _b.peekTag();
			// The hash is optional. If no bytes remain, or the next tag is neither a primitive
			// OCTET STRING (0, 0, 4) nor a SEQUENCE, the hash stays null and the bytes are left
			// for the order check below.
			if (_t.equals((short) 0, (short) 0, 4)
					|| _t.equals((short) 0, (short) 32, 16)) {
				ocspRepHash = new OtherHash();
				ocspRepHash.decode(_b, true, _ltime.value);
			}

		}

		// sequence order checking
		if (!_bc.expired()) {
			// A SEQUENCE still present here cannot be a valid field, because both positions that
			// may hold one have already been read.
			_t = _b.peekTag();
			if (_t.equals((short) 0, (short) 32, 16)) // field is out of order
                                                      // or invalid
				throw new Asn1SeqOrderException();
		}

		// When the outer length came back as -9999, the contents carry no fixed length, so the
		// end-of-contents tag that closes them is read here.
		if (explicit && _tlen == -9999)
			matchTag(_b, Asn1Tag.EOC);
	}

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
			throws Asn1Exception {
		int _totallen = 0;

		// The buffer is filled back to front: the optional hash goes in first so that it ends up
		// after the identifier in the output.
		if (ocspRepHash != null) {
			_totallen += ocspRepHash.encode(_b, true);
		}

		if (ocspIdentifier == null)
			throw new Asn1MissingRequiredException(labels[3]);
		_totallen += ocspIdentifier.encode(_b, true);
		if (CMSVersion.controlFlag != 0)
			throw new Asn1MissingRequiredException(labels[3]);

		// outer SEQUENCE tag and length
		if (explicit) {
			_totallen += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _totallen);
		}

		return _totallen;
	}

	public void init() {
		// Both fields are cleared so that a reused object keeps no hash from an earlier decode.
		ocspIdentifier = null;
		ocspRepHash = null;
	}

	public void print(PrintStream ps, String name, int in) {
		indent(ps, in);
		ps.println(name + labels[0]);
		// Each field is printed only when set, one indent level deeper.
		if (ocspIdentifier != null)
			ocspIdentifier.print(ps, labels[1], in + 1);
		if (ocspRepHash != null)
			ocspRepHash.print(ps, labels[2], in + 1);
		indent(ps, in);
		ps.println("");
	}

	public OcspIdentifier ocspIdentifier;

	public OtherHash ocspRepHash;

	private static final String[] labels;

	static {
		String[] codings = new String[5];
		String[] encoded = { "", "", "", "", "" };
		for (int index = 0; index < codings.length; index++) {
			char[] buf = encoded[index].toCharArray();
			int pos = 0;
			// undo the XOR with a repeating five-value key
			while (pos < buf.length) {
				int k = pos % 5;
				buf[pos] = (char) (buf[pos] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 89 : 71 : 125 : 102 : 9));
				pos++;
			}
			codings[index] = new String(buf).intern();
		}
		labels = codings;
		setKey(LabelKeys.KEY);
	}

}
