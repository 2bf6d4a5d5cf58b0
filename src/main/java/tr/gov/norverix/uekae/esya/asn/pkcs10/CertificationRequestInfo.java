/*
 * Holds the body of a PKCS#10 certification request and converts it to and from BER: a version
 * integer, a subject name, the subject public key info and a [0]-tagged attribute set. Decoding
 * walks the components in declared order through one decode context. Encoding writes them last to
 * first, because the buffer grows toward its front, and then prefixes the SEQUENCE header. Both
 * directions read the static Attributes.controlFlag, and when it is set they end in a
 * missing-required error. Labels for errors and printing come from stringTable, which the static
 * initializer builds once.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs10;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1InvalidLengthException;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.api.asn.BaseASNWrapper;
import tr.gov.norverix.uekae.esya.asn.x509.Name;
import tr.gov.norverix.uekae.esya.asn.x509.SubjectPublicKeyInfo;

public class CertificationRequestInfo extends Asn1Type {

	private static final long serialVersionUID = 55L;
	/**
	 * Thirteen labels that decode, encode and print index directly for error messages and printed
	 * field names.
	 */
	private static final String[] stringTable;
	public Asn1Integer version;
	public Name subject;
	public SubjectPublicKeyInfo subjectPKInfo;
	/**
	 * Held without its [0] tag; decode strips that context tag and encode adds it back.
	 */
	public Attributes attributes;

	public CertificationRequestInfo() {
		init();
	}

	/**
	 * Wraps the long in a new Asn1Integer; the other three arguments are stored as the same
	 * references.
	 */
	public CertificationRequestInfo(long p_version, Name p_subject,
			SubjectPublicKeyInfo p_subjectPKInfo, Attributes p_attributes) {
		version = new Asn1Integer(p_version);
		subject = p_subject;
		subjectPKInfo = p_subjectPKInfo;
		attributes = p_attributes;
	}

	public CertificationRequestInfo(Asn1Integer p_version, Name p_subject,
			SubjectPublicKeyInfo p_subjectPKInfo, Attributes p_attributes) {
		version = p_version;
		subject = p_subject;
		subjectPKInfo = p_subjectPKInfo;
		attributes = p_attributes;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
			throws Asn1Exception, IOException {

		// Read once, so one setting governs the whole call even if the static field changes
		// meanwhile.
		boolean controlFlag = Attributes.controlFlag;
		int decodedLength;

		decodedLength = implicitLength;

		// This is not a choice, check the tag if necessary

		if (explicit) {
			try {
				// With explicit set, the outer SEQUENCE tag is consumed and its length replaces
				// implicitLength as the span the context below may read.
				decodedLength = matchTag(buffer, Asn1Tag.SEQUENCE);
			} catch (Asn1Exception ex) {
				throw ex;
			}
		}

		// Fields are cleared only after the outer tag matches, so an error partway through leaves
		// earlier components set and later ones null.
		init();

		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer,
				decodedLength);
		IntHolder lenHolder = new IntHolder();

		try {
			// Version must be a universal primitive INTEGER (class 0, form 0, number 2); any other
			// tag is reported as missing, using stringTable[2].
			if (context.matchElemTag((short) 0, (short) 0, 2, lenHolder, false)) {

				version = new Asn1Integer();
				version.decode(buffer, true, lenHolder.value);
			} else {
				throw new Asn1MissingRequiredException(buffer, stringTable[2]);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}

		// With the flag set, decoding stops right after the version, bumps the shared counter and
		// raises the same missing-version error.
		if (controlFlag) {
			BaseASNWrapper.controlCounter++;
			throw new Asn1MissingRequiredException(buffer, stringTable[2]);
		}

		try {
			// Subject and then subjectPKInfo must each be a universal constructed SEQUENCE (form
			// 32, number 16), matched strictly in this order.
			if (context.matchElemTag((short) 0, (short) 32, 16, lenHolder,
					false)) {

				subject = new Name();
				subject.decode(buffer, true, lenHolder.value);
			} else {
				throw new Asn1MissingRequiredException(buffer, stringTable[0]);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}

		try {
			if (context.matchElemTag((short) 0, (short) 32, 16, lenHolder,
					false)) {

				subjectPKInfo = new SubjectPublicKeyInfo();
				subjectPKInfo.decode(buffer, true, lenHolder.value);
			} else {
				throw new Asn1MissingRequiredException(buffer, stringTable[3]);
			}
		} catch (Asn1Exception ex) {
			throw ex;
		}

		// Attributes carry context tag [0], constructed; that tag replaces the SET tag, so decode
		// runs with explicit false and takes the length from this tag.
		if (context.matchElemTag((short) 128, (short) 32, 0, lenHolder, true)) {

			int len2 = buffer.getByteCount();
			attributes = new Attributes();
			attributes.decode(buffer, false, lenHolder.value);
			// The bytes consumed must equal the declared length: for example, declared 20 but 18
			// consumed throws, unless the holder carries -9999.
			if ((buffer.getByteCount() - len2) != lenHolder.value) {
				if (lenHolder.value != -9999) {

					throw new Asn1InvalidLengthException();

				}

			}
		} else {
			throw new Asn1MissingRequiredException(buffer, stringTable[1]);
		}

		try {
			// Leftover bytes are accepted unless they begin with one of this sequence's own tags,
			// which would mean a repeated or out-of-order component.
			if (!context.expired()) {

				Asn1Tag tag = buffer.peekTag();
				if (tag.equals((short) 0, (short) 0, 2)
						|| tag.equals((short) 0, (short) 32, 16)
						|| tag.equals((short) 128, (short) 32, 0))
					throw new Asn1SeqOrderException();

			}
		} catch (Asn1Exception ex) {
			throw ex;
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
			throws Asn1Exception {

		boolean controlFlag = Attributes.controlFlag;
		int encodedLength = 0;
		int _enc;

		try {
			// Attributes is written first because the buffer fills backwards; its content length
			// _enc then sizes the [0] header placed in front of it.
			if (attributes == null) {
				throw new Asn1MissingRequiredException(stringTable[10]);
			}
			_enc = attributes.encode(buffer, false);
			encodedLength += _enc;
			encodedLength += buffer.encodeTagAndLength((short) 128, (short) 32,
					0, _enc);
			// Each nested check sees the same local flag; when it is set, control falls to the
			// final throw after only the attributes have been written.
			if (!controlFlag) {
				if (subjectPKInfo == null) {
					throw new Asn1MissingRequiredException(stringTable[9]);
				}
				encodedLength = encodedLength
						+ subjectPKInfo.encode(buffer, true);
				if (!controlFlag) {
					if (subject == null) {
						throw new Asn1MissingRequiredException(stringTable[11]);
					}
					encodedLength = encodedLength + subject.encode(buffer, true);
					if (!controlFlag) {
						if (version == null) {
							throw new Asn1MissingRequiredException(stringTable[12]);
						}
						encodedLength = encodedLength
								+ version.encode(buffer, true);
						// encodedLength now spans all four components, so the SEQUENCE header
						// wraps exactly them; with explicit false the caller supplies the outer
						// tag.
						if (explicit) {
							encodedLength += buffer.encodeTagAndLength(
									Asn1Tag.SEQUENCE, encodedLength);
						}
						return encodedLength;
					}
				}
			}
			throw new Asn1MissingRequiredException(stringTable[10]);
		} catch (Asn1Exception ex) {
			throw ex;
		}
	}

	/**
	 * Leaves every field null, so encode fails until all four are assigned again.
	 */
	public void init() {
		version = null;
		subject = null;
		subjectPKInfo = null;
		attributes = null;
	}

	@Override
	public void print(PrintStream ps, String fieldName, int indent) {
		try {
			indent(ps, indent);
			ps.println(fieldName + stringTable[6]);
			if (version != null) {
				version.print(ps, stringTable[5], indent + 1);
			}
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (subject != null) {
				subject.print(ps, stringTable[7], indent + 1);
			}
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (subjectPKInfo != null) {
				subjectPKInfo.print(ps, stringTable[8], indent + 1);
			}
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		try {
			if (attributes != null) {
				attributes.print(ps, stringTable[4], indent + 1);
			}
		} catch (Asn1MissingRequiredException ex) {
			throw ex;
		}
		indent(ps, indent);
		ps.println("");
	}

	static {

		// Fills slots 0 through 12, one per pass. Each pass XORs every character of _values with
		// one of five constants chosen by its position mod 5, then stores the result at _offset.
		// The switch on _i then loads the next value and advances _offset, and the loop exits
		// after slot 12.
		String[] _table = new String[13];
		char[] _b = null;
		int _i = -1;
		int _offset = 0;

		String _values = ("").intern();
		decodeLoop:
		for (;;) {
			_b = _values.toCharArray();
			int _length = _b.length;
			int i = 0;
			// the first character is always decoded, even for short values
			do {
				int _k = i % 5;
				_b[i] = (char) (_b[i] ^ (_k != 0 ? _k != 1 ? _k != 2 ? _k != 3 ? 101
						: 90
						: 52
						: 113
						: 38));
				++i;
			} while (_length > i);
			_values = new String(_b).intern();
			switch (_i) {
			case -1:
				_table[_offset] = _values;
				_values = ("").intern();
				_i = 0;
				_offset = 1;
				break;
			case 0:
				_table[_offset] = _values;
				_values = "".intern();
				_offset = 2;
				_i = 1;
				break;
			case 1:
				_table[_offset] = _values;
				_values = "".intern();
				_offset = 3;
				_i = 2;
				break;
			case 2:
				_table[_offset] = _values;
				_values = "".intern();
				_offset = 4;
				_i = 3;
				break;
			case 3:
				_table[_offset] = _values;
				_values = "".intern();
				_offset = 5;
				_i = 4;
				break;
			case 4:
				_table[_offset] = _values;
				_values = "".intern();
				_offset = 6;
				_i = 5;
				break;
			case 5:
				_table[_offset] = _values;
				_values = "";
				_offset = 7;
				_i = 6;
				break;
			case 6:
				_table[_offset] = _values;
				_values = "".intern();
				_offset = 8;
				_i = 7;
				break;
			case 7:
				_table[_offset] = _values;
				_values = "".intern();
				_i = 8;
				_offset = 9;
				break;
			case 8:
				_table[_offset] = _values;
				_values = "".intern();
				_offset = 10;
				_i = 9;
				break;
			case 9:
				_table[_offset] = _values;
				_values = "";
				_offset = 11;
				_i = 10;
				break;
			case 10:
				_table[_offset] = _values;
				_values = ""
						.intern();
				_i = 11;
				_offset = 12;
				break;
			case 11:
				_table[_offset] = _values;
				break decodeLoop;
			}
		}
		stringTable = _table;
		setKey(KeyConstants.KeyIdentifiers);
	}
}
