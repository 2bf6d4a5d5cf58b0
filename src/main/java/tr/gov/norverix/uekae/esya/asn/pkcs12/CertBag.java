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

public class CertBag extends Asn1Type {

	private static final long serialVersionUID = 55L;
	private static final String[] fieldNames;
	public Asn1ObjectIdentifier certId;
	public Asn1OpenType certValue;

	static {
		// fieldnames, stored XOR-encoded
		String[] encoded = { "", "", "", "", "", "" };
		String[] names = new String[encoded.length];

		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				switch (j % 5) {
				case 0:
					chars[j] ^= 125;
					break;
				case 1:
					chars[j] ^= 44;
					break;
				case 2:
					chars[j] ^= 72;
					break;
				case 3:
					chars[j] ^= 76;
					break;
				default:
					chars[j] ^= 80;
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
	public CertBag() {
		init();
	}

	/**
	 * Constructor that initializes this class's components to the specified
	 * values.
	 */
	public CertBag(Asn1ObjectIdentifier initcertId, Asn1OpenType initcertValue) {
		this.certId = initcertId;
		this.certValue = initcertValue;
	}

	/**
	 * Constructor that initializes this class's components to the specified
	 * values.
	 */
	public CertBag(int[] initcertId, Asn1OpenType initcertValue) {
		this.certId = new Asn1ObjectIdentifier(initcertId);
		this.certValue = initcertValue;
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
		if (explicit)
			implicit = matchTag(buffer, Asn1Tag.SEQUENCE);

		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicit);
		IntHolder lenHolder = new IntHolder();
		if (context.matchElemTag((short) 0, (short) 0, 6, lenHolder, false)) {
			this.certId = new Asn1ObjectIdentifier();
			this.certId.decode(buffer, true, lenHolder.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, fieldNames[0]);
		}
		if (context.matchElemTag((short) 128, (short) 32, 0, lenHolder, true)) {
			this.certValue = new Asn1OpenType();
			this.certValue.decode(buffer, true, 0);
			if (lenHolder.value == Asn1Type.INDEFINITE_LENGTH)
				matchTag(buffer, Asn1Tag.EOC);
		} else
			throw new Asn1MissingRequiredException(buffer);
		if (!context.expired()) {
			Asn1Tag tag = buffer.peekTag();
			if (tag.equals((short) 0, (short) 0, 6))
				throw new Asn1SeqOrderException();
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

		if (this.certValue == null) {
			throw new Asn1MissingRequiredException(fieldNames[1]);
		}
		int size = this.certValue.encode(buffer, true);
		totalLen += size;
		totalLen += buffer.encodeTagAndLength((short) 128, (short) 32, 0, size);

		if (this.certId == null) {
			throw new Asn1MissingRequiredException(fieldNames[2]);
		}
		totalLen += this.certId.encode(buffer, true);

		if (explicit) {
			totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}
		return totalLen;
	}

	/**
	 * Initializes referenced components of this class to <tt>null</tt>.
	 */
	public void init() {
		this.certId = null;
		this.certValue = null;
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
		out.println(varName + fieldNames[4]);

		if (certId != null) {
			certId.print(out, fieldNames[5], indent + 1);
		}

		if (certValue != null) {
			certValue.print(out, fieldNames[3], indent + 1);
		}

		indent(out, indent);
		out.println("");
	}
}
