/*
 * Encodes and decodes a BER CHOICE with three alternatives. These are an IssuerAndSerialNumber
 * under its own SEQUENCE tag, an octet string under primitive context tag [0], and an
 * OriginatorPublicKey under constructed context tag [1]. decode picks the alternative from the
 * leading tag and stores it with setElement under the matching choice number. encode switches on
 * that number and writes the element, adding the context tag for the two tagged alternatives.
 * getElemName and print give a labelled dump of the chosen element.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;

public class OriginatorIdentifierOrKey extends Asn1Choice {

    private static final long serialVersionUID = 55L;

	/**
	 * Choice numbers 1 to 3 are the values passed to setElement by decode and by the setters;
	 * encode and getElemName switch on them.
	 */
	public static final byte _ISSUERANDSERIALNUMBER = 1;

	public static final byte _SUBJECTKEYIDENTIFIER = 2;

	public static final byte _ORIGINATORKEY = 3;

	public OriginatorIdentifierOrKey() {
	}

	public OriginatorIdentifierOrKey(byte choiceID, Asn1Type element) {
		setElement(choiceID, element);
	}

	public void decode(Asn1BerDecodeBuffer _b, boolean chk, int implicitLen)
			throws Asn1Exception, IOException {

        Asn1Tag _t = new Asn1Tag();
        Asn1OctetString oct;
		int tlen, bookmark, enclen;

		// The mark lets the SEQUENCE branch rewind to the tag so that IssuerAndSerialNumber can
		// read its own header. bookmark records the byte count just after the header for the
		// length check below.
		_b.mark(8);
		tlen = _b.decodeTagAndLength(_t);
        bookmark = _b.getByteCount();
		decoded: {
			if (_t.equals((short) 0, (short) 32, 16)) {
				_b.reset();
				IssuerAndSerialNumber number = new IssuerAndSerialNumber();
				number.decode(_b, true, tlen);
				setElement(1, number);
				if (CMSVersion.controlFlag == 0)
					break decoded;
			}

			// For [0] the tag is implicit, so the octet string decodes only its content, with
			// explicit false and length tlen.
			if (_t.equals((short) 128, (short) 0, 0)) {
				oct = new Asn1OctetString();
				oct.decode(_b, false, tlen);
				setElement(2, oct);
				if (CMSVersion.controlFlag == 0)
					break decoded;
			}

			// [1] replaces the public key's own tag. In indefinite form its contents end with an
			// end-of-contents tag that the nested decode is not asked to read, so that tag is
			// matched here.
			if (_t.equals((short) 128, (short) 32, 1)) {
				OriginatorPublicKey key = new OriginatorPublicKey();
				key.decode(_b, false, tlen);
				setElement(3, key);
				if (tlen == Asn1Type.INDEFINITE_LENGTH)
					matchTag(_b, Asn1Tag.EOC);
				if (CMSVersion.controlFlag == 0)
					break decoded;
			}

			// No alternative matched the leading tag.
			throw new Asn1InvalidChoiceOptionException(_b, _t);
		}

		// For definite lengths the bytes consumed since the header must equal the declared length;
		// for example, a header announcing 20 bytes followed by a body decoded in 18 raises
		// Asn1InvalidLengthException.
		enclen = _b.getByteCount() - bookmark;
		if (tlen != Asn1Type.INDEFINITE_LENGTH && tlen != enclen)
			throw new Asn1InvalidLengthException();
	}

	public int encode(Asn1BerEncodeBuffer _b, boolean explicit)
			throws Asn1Exception {
		int _totallen = 0;
		switch (choiceID) {
		case _ISSUERANDSERIALNUMBER:
			_totallen += ((IssuerAndSerialNumber) getElement())
					.encode(_b, true);
			if (CMSVersion.controlFlag == 0)
				break;
        case _SUBJECTKEYIDENTIFIER:
			// The octet string is written without its own tag, and then context tag [0] with its
			// length is prepended; a 20-byte identifier gives 20 + 2 = 22 bytes.
			int len = ((Asn1OctetString) getElement()).encode(_b, false);
			_totallen += len;
			_totallen += _b.encodeTagAndLength((short) 128, (short) 0, 0,
					len);
			if (CMSVersion.controlFlag == 0)
				break;
        case _ORIGINATORKEY:
			// The public key follows the same pattern, under constructed context tag [1].
			int len1 = ((OriginatorPublicKey) getElement()).encode(_b, false);
			_totallen += len1;
			_totallen += _b.encodeTagAndLength((short) 128, (short) 32, 1,
					len1);
			if (CMSVersion.controlFlag == 0)
				break;
		default:
			// Reached for any choiceID outside 1 to 3.
			throw new Asn1InvalidChoiceOptionException();
		}

		return _totallen;
	}

	public String getElemName() {
		switch (choiceID) {
		case _ISSUERANDSERIALNUMBER:
			return labels[2];
		case _SUBJECTKEYIDENTIFIER:
			return labels[0];
		case _ORIGINATORKEY:
			return labels[3];
		}
		// Any other choiceID falls back to labels[1].
		return labels[1];
	}

	public void print(PrintStream ps, String name, int in) {
		indent(ps, in);
		ps.println(name + labels[4]);
		if (element != null)
			element.print(ps, getElemName(), in + 1);
		indent(ps, in);
		ps.println("");
	}

	public void set_issuerAndSerialNumber(IssuerAndSerialNumber value) {
		// Each setter stores its value under the choice number that encode casts back to that
		// type.
		setElement(1, value);
	}

	public void set_originatorKey(OriginatorPublicKey value) {
		setElement(3, value);
	}

	public void set_subjectKeyIdentifier(Asn1OctetString value) {
		setElement(2, value);
	}

	private static final String[] labels;


	static {
		String[] codings = new String[5];
		String[] encoded = { "", "", "", "", "" };
		for (int index = 0; index < codings.length; index++) {
			char[] buf = encoded[index].toCharArray();
			int pos = 0;
			// undo the XOR with a repeating five-value key
			do {
				// As in the other label tables, the character at each position takes the key value
				// chosen by the position modulo 5.
				int k = pos % 5;
				buf[pos] = (char) (buf[pos] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 61 : 86 : 80 : 98 : 83));
				pos++;
			} while (pos < buf.length);
			codings[index] = new String(buf).intern();
		}
		labels = codings;
		setKey(CodecKeys.KEY);
	}
}
