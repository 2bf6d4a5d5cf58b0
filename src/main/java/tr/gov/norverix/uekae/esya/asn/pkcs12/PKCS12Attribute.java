package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Class for PKCS12Attribute ASN.1 type
 */

public class PKCS12Attribute extends Asn1Type {

	public Asn1ObjectIdentifier attrId;
	public PKCS12Attribute_attrValues attrValues;

	/**
	 * Constructor. Sets the fields to null, see init().
	 */
	public PKCS12Attribute() {
		super();
		init();
	}

	/**
	 * Constructor. Initializes fields in class with these values
	 */
	public PKCS12Attribute(Asn1ObjectIdentifier p_attrId,
			PKCS12Attribute_attrValues p_attrValues) {
		super();

		attrId = p_attrId;
		attrValues = p_attrValues;
	}

	/**
	 * Constructor. Initializes fields in class with these values
	 */
	public PKCS12Attribute(int[] p_attrId,
			PKCS12Attribute_attrValues p_attrValues) {
		super();

		this.attrId = new Asn1ObjectIdentifier(p_attrId);
		attrValues = p_attrValues;
	}

	/**
	 * Decode a PKCS12Attribute element using the BER coding rules.
	 *
	 * @param p_buf
	 *            Input stream buffer which must contain a BER encoded
	 *            PKCS12Attribute element.
	 */
	@Override
	public void decode(Asn1BerDecodeBuffer p_buf, boolean p_explicit,
			int p_implicitTagValue) throws Asn1Exception, IOException {
		int len;
		Asn1BerDecodeContext decContext;
		IntHolder implicitLen = new IntHolder();
		int[] _implicitTagValue = { p_implicitTagValue };

		/*
		 * If the tag is explicit, match the SEQUENCE tag and read its length
		 */
		try {
			if (p_explicit) {
				_implicitTagValue[0] = matchTag(p_buf, Asn1Tag.SEQUENCE);
			}
		} catch (Asn1Exception _e) {
			throw _e;
		}

		init();
		len = _implicitTagValue[0];
		decContext = new Asn1BerDecodeContext(p_buf, len);

		try {
			if (decContext
					.matchElemTag((short) 0x0, (short) 0x0, 6, implicitLen, false)) {
				attrId = new Asn1ObjectIdentifier();
				((Asn1ObjectIdentifier) attrId).decode(p_buf, true,
						implicitLen.value);
			} else
				throw new Asn1MissingRequiredException(p_buf, errorMessages[0]);
		} catch (Asn1Exception _e) {
			throw _e;
		}

		try {
			if (decContext.matchElemTag((short) 0x0, (short) 0x20, 17,
					implicitLen, false)) {
				attrValues = new PKCS12Attribute_attrValues();
				((PKCS12Attribute_attrValues) attrValues).decode(p_buf, true,
						implicitLen.value);
			} else
				throw new Asn1MissingRequiredException(p_buf, errorMessages[1]);
		} catch (Asn1Exception _e) {
			throw _e;
		}

		if (!decContext.expired()) {
			Asn1Tag tag = p_buf.peekTag();
			try {
				if (tag.equals((short) 0x0, (short) 0x0, 6)
						|| tag.equals((short) 0x0, (short) 0x20, 17))
					throw new Asn1SeqOrderException();
			} catch (Asn1Exception _e) {
				throw _e;
			}
		}

		if (p_explicit) {
			try {
				// -9999 marks an indefinite length
				if (len == -9999)
					matchTag(p_buf, Asn1Tag.EOC);
			} catch (Asn1Exception _e) {
				throw _e;
			}
		}
	}

	/**
	 * Encode a PKCS12Attribute element using the BER coding rules.
	 *
	 * @param p_buf
	 *            Output stream buffer which will contain a BER encoded
	 *            PKCS12Attribute element.
	 *
	 * @return Length of the encoded data in bytes. if explicit, then includes
	 *         length of the tag.
	 */
	@Override
	public int encode(Asn1BerEncodeBuffer p_buf, boolean p_explicit)
			throws Asn1Exception {
		int _encodeLength = 0;

		if (attrValues == null)
			throw new Asn1MissingRequiredException(
					errorMessages[6]);
		_encodeLength += attrValues.encode(p_buf, true);

		if (attrId == null)
			throw new Asn1MissingRequiredException(errorMessages[5]);
		_encodeLength += attrId.encode(p_buf, true);

		if (p_explicit)
			_encodeLength += p_buf.encodeTagAndLength(Asn1Tag.SEQUENCE,
					_encodeLength);

		return _encodeLength;
	}

	/**
	 * Initialize the fields of the PKCS12Attribute element.
	 */
	public void init() {
		attrId = null;
		attrValues = null;
	}

	/**
	 * Print this PKCS12Attribute element.
	 *
	 * @param p_out
	 *            PrintStream to write output
	 * @param p_varName
	 *            Name of variable to use for this element.
	 * @param p_level
	 *            Indentation level for variable name
	 */
	@Override
	public void print(PrintStream p_out, String p_varName, int p_level) {
		indent(p_out, p_level);
		p_out.println(p_varName + errorMessages[2]);
		if (attrId != null)
			attrId.print(p_out, errorMessages[3], p_level + 1);
		if (attrValues != null)
			attrValues.print(p_out, errorMessages[4], p_level + 1);
		indent(p_out, p_level);
		p_out.println("");
	}

	/**
	 * Removes the XOR mask from a stored string.
	 */
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 53;
				break;
			case 1:
				mask = 14;
				break;
			case 2:
				mask = 19;
				break;
			case 3:
				mask = 118;
				break;
			default:
				mask = 20;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	private static final long serialVersionUID = 55L; static int decodeGuardHit, guardFlag;
	private static final String[] errorMessages = { unmask(""), unmask(""),
			unmask(""), unmask(""), unmask(""), unmask(""), unmask("") };

	static {
		setKey(RuntimeKey.KEY);
	}

}
