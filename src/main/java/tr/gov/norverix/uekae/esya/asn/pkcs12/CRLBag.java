package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

public class CRLBag extends Asn1Type {

	private static final long serialVersionUID = 55L;
	private static final String[] fieldNames;
	public Asn1ObjectIdentifier crlId;
	public Asn1OpenType crltValue;

	static {
		// fieldnames, stored XOR-encoded
		String[] encoded = { "", "", "", "", "", "" };
		String[] names = new String[encoded.length];

		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				switch (j % 5) {
				case 0:
					chars[j] ^= 46;
					break;
				case 1:
					chars[j] ^= 93;
					break;
				case 2:
					chars[j] ^= 121;
					break;
				case 3:
					chars[j] ^= 125;
					break;
				default:
					chars[j] ^= 14;
				}
			}
			names[n] = new String(chars).intern();
		}
		fieldNames = names;
		setKey(KeyConstants.KeyIdentifiers);
	}

	/**
	 * Constructor which initializes referenced components of this class to
	 * <tt>null</tt>.
	 */
	public CRLBag() {
		init();
	}

	/**
	 * Constructor that initializes this class's components to the specified
	 * values.
	 */
	public CRLBag(Asn1ObjectIdentifier initcrlId, Asn1OpenType initcrltValue) {
		this.crlId = initcrlId;
		this.crltValue = initcrltValue;
	}

	/**
	 * Constructor that initializes this class's components to the specified
	 * values.
	 */
	public CRLBag(int[] initcrlId, Asn1OpenType initcrltValue) {
		this.crlId = new Asn1ObjectIdentifier(initcrlId);
		this.crltValue = initcrltValue;
	}

	/**
	 * Decodes this type from the ASN.1 Distinguished Encoding Rules (DER)
	 * encoding contained in the specified decode buffer.
	 * 
	 * @param buffer
	 *            The decode buffer containing the ASN.1 DER encoding of this
	 *            type.
	 * @param explicit
	 *            Whether or not the implicit length and a possible end-of-octet
	 *            (for indefinite length) encoding already been matched.
	 * @param implicit
	 *            The length of the implicit encoding, if known. If the type
	 *            only knows its explicit encoding, it will decode it and return
	 *            its implicit length.
	 * @throws Asn1Exception
	 *             An error occurred decoding the type.
	 * @throws java.io.IOException
	 *             An I/O error occurred reading the encoding.
	 */
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicit) throws Asn1Exception, IOException {
		if (explicit) {
			implicit = matchTag(buffer, Asn1Tag.SEQUENCE);
		}

		init();

		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicit);
		IntHolder lenHolder = new IntHolder();
		if (context.matchElemTag((short) 0, (short) 0, 6, lenHolder, false)) {
			this.crlId = new Asn1ObjectIdentifier();
			this.crlId.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, fieldNames[0]);
		}
		if (context.matchElemTag((short) 128, (short) 32, 0, lenHolder, true)) {
			this.crltValue = new Asn1OpenType();
			this.crltValue.decode(buffer, true, 0);
			if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH)
				matchTag(buffer, Asn1Tag.EOC);
		} else {
			throw new Asn1MissingRequiredException(buffer);
		}
		if (!context.expired()) {
			Asn1Tag tag = buffer.peekTag();
			if (tag.equals((short) 0, (short) 0, 6)) {
				throw new Asn1SeqOrderException();
			}
		}
		if (explicit && (implicit == Asn1Type.INDEFINITE_LENGTH)) {
			matchTag(buffer, Asn1Tag.EOC);
		}
	}

	/**
	 * Encodes this type into an ASN.1 Distinguished Encoding Rules (DER)
	 * encoding, which is written into the specified encode buffer.
	 * 
	 * @param buffer
	 *            The encode buffer to write the ASN.1 encoding to.
	 * @param explicit
	 *            Whether or not the implicit encoding length will be followed
	 *            by a the type's content encoding.
	 * @throws Asn1Exception
	 *             An error occurred encoding the type.
	 */
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
		int totalLen = 0;

		if (this.crltValue == null) {
			throw new Asn1MissingRequiredException(fieldNames[5]);
		}
		int length = this.crltValue.encode(buffer, true);
		totalLen += length;
		totalLen += buffer.encodeTagAndLength((short) 128, (short) 32, 0, length);

		if (this.crlId == null) {
			throw new Asn1MissingRequiredException(fieldNames[4]);
		}
		totalLen += this.crlId.encode(buffer, true);

		if (explicit) {
			totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}

		return totalLen;
	}

	/**
	 * Initializes referenced components of this class to <tt>null</tt>.
	 */
	public void init() {
		this.crlId = null;
		this.crltValue = null;
	}

	/**
	 * Prints this ASN.1 type.
	 * 
	 * @param out
	 *            The <tt>PrintStream</tt> to use for output.
	 * @param varName
	 *            The variable name or tag to use when printing this value.
	 * @param indent
	 *            How many levels to indent the output.
	 */
	public void print(PrintStream out, String varName, int indent) {
		indent(out, indent);
		out.println(varName + fieldNames[1]);

		if (crlId != null) {
			crlId.print(out, fieldNames[3], indent + 1);
		}

		if (crltValue != null) {
			crltValue.print(out, fieldNames[2], indent + 1);
		}

		indent(out, indent);
		out.println("");
	}
}
