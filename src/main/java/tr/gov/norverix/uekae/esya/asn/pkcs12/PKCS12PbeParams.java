package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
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

/**
 * Class for PKCS12PbeParams ASN.1 type
 */

public class PKCS12PbeParams extends Asn1Type {

	public Asn1OctetString salt;
	public Asn1Integer iterations;

	/**
	 * Constructor. Sets the fields to null, see init().
	 */
	public PKCS12PbeParams() {
		super();
		init();
	}

	/**
	 * Constructor. Initializes fields in class with these values
	 */
	public PKCS12PbeParams(Asn1OctetString p_salt, Asn1Integer p_iterations) {
		super();

		salt = p_salt;
		iterations = p_iterations;
	}

	/**
	 * Constructor. Initializes fields in class with these values
	 */
	public PKCS12PbeParams(byte[] p_salt, long p_iterations) {
		super();

		this.salt = new Asn1OctetString(p_salt);
		iterations = new Asn1Integer(p_iterations);
	}

	/**
	 * Decode a PKCS12PbeParams element using the BER coding rules.
	 *
	 * @param p_buf
	 *            Input stream buffer which must contain a BER encoded
	 *            PKCS12PbeParams element.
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
					.matchElemTag((short) 0x0, (short) 0x0, 4, implicitLen, false)) {
				salt = new Asn1OctetString();
				((Asn1OctetString) salt).decode(p_buf, true, implicitLen.value);
			} else
				throw new Asn1MissingRequiredException(p_buf, errorMessages[0]);
		} catch (Asn1Exception _e) {
			throw _e;
		}

		try {
			if (decContext
					.matchElemTag((short) 0x0, (short) 0x0, 2, implicitLen, false)) {
				iterations = new Asn1Integer();
				((Asn1Integer) iterations).decode(p_buf, true, implicitLen.value);
			} else
				throw new Asn1MissingRequiredException(p_buf, errorMessages[1]);
		} catch (Asn1Exception _e) {
			throw _e;
		}

		if (!decContext.expired()) {
			Asn1Tag tag = p_buf.peekTag();
			try {
				if (tag.equals((short) 0x0, (short) 0x0, 4)
						|| tag.equals((short) 0x0, (short) 0x0, 2))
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
	 * Encode a PKCS12PbeParams element using the BER coding rules.
	 *
	 * @param p_buf
	 *            Output stream buffer which will contain a BER encoded
	 *            PKCS12PbeParams element.
	 *
	 * @return Length of the encoded data in bytes. if explicit, then includes
	 *         length of the tag.
	 */
	@Override
	public int encode(Asn1BerEncodeBuffer p_buf, boolean p_explicit)
			throws Asn1Exception {
		int _encodeLength = 0;

		if (iterations == null)
			throw new Asn1MissingRequiredException(
					errorMessages[6]);
		_encodeLength += iterations.encode(p_buf, true);

		if (salt == null)
			throw new Asn1MissingRequiredException(errorMessages[5]);
		_encodeLength += salt.encode(p_buf, true);

		if (p_explicit)
			_encodeLength += p_buf.encodeTagAndLength(Asn1Tag.SEQUENCE,
					_encodeLength);

		return _encodeLength;
	}

	/**
	 * Initialize the fields of the PKCS12PbeParams element.
	 */
	public void init() {
		salt = null;
		iterations = null;
	}

	/**
	 * Print this PKCS12PbeParams element.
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
		p_out.println(p_varName + errorMessages[4]);
		if (salt != null)
			salt.print(p_out, errorMessages[2], p_level + 1);
		if (iterations != null)
			iterations.print(p_out, errorMessages[3], p_level + 1);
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
				mask = 121;
				break;
			case 1:
				mask = 122;
				break;
			case 2:
				mask = 91;
				break;
			case 3:
				mask = 27;
				break;
			default:
				mask = 90;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	private static final long serialVersionUID = 55L;
	private static final String[] errorMessages = { unmask(""), unmask(""),
			unmask(""), unmask(""), unmask(""), unmask(""), unmask("") };

	static {
		setKey(RuntimeKey.KEY);
	}

}
