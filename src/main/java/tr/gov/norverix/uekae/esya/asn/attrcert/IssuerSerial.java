/*
 * Models an ASN.1 SEQUENCE of a required GeneralNames issuer, a required INTEGER serial and an
 * optional BIT STRING issuerUID, and converts it to and from BER. decode reads them in that order,
 * each with its own universal tag, and rejects any of the three tags left over before the sequence
 * ends. encode writes them in reverse order and adds the SEQUENCE header last. The public static
 * decodeFlag is read by this class, IetfAttrSyntax and IetfAttrSyntax_values_element, so changing
 * it affects every instance of all three.
 */
package tr.gov.norverix.uekae.esya.asn.attrcert;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;
import java.io.PrintStream;

import tr.gov.norverix.uekae.esya.asn.x509.GeneralNames;

public class IssuerSerial extends Asn1Type {

	private static final long serialVersionUID = 55L;

	/**
	 * Filled once by the static block. Indexes 0 and 1 label decode errors, 7 and 6 label encode
	 * errors, index 2 is the print suffix, and 3 to 5 label the printed members.
	 */
	private static final String[] elementNames;

	// Decodes the element names by XOR-ing each character with a rotating key
	static {
		String[] names = new String[8];
		// The first pass takes the default branch and stores index 0. States 0 to 5 store indexes
		// 1 to 6 and advance, and state 6 stores index 7 and leaves the loop, so eight passes fill
		// the table.
		int state = -1;
		String encoded = "";
		int index = 0;
		decoding:
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			boolean xorPending = length <= 1;
			while (true) {
				if (xorPending) {
					int counter = position;
					while (true) {
						char key;
						// The key repeats with period 5; for example, character index 8 gives 8 %
						// 5 = 3 and key 'I'.
						switch (counter % 5) {
						case 0:
							key = 'C';
							break;
						case 1:
							key = 'x';
							break;
						case 2:
							key = 'i';
							break;
						case 3:
							key = 'I';
							break;
						default:
							key = 21;
							break;
						}
						chars[position] = (char) (chars[position] ^ key);
						counter++;
						if (length != 0) {
							break;
						}
						position = length;
					}
					position = counter;
					xorPending = false;
					continue;
				}
				if (length <= position) {
					break;
				}
				xorPending = true;
			}
			String decoded = new String(chars).intern();
			switch (state) {
			case 0:
				names[index] = decoded;
				encoded = "";
				state = 1;
				index = 2;
				continue decoding;
			case 1:
				names[index] = decoded;
				encoded = "";
				state = 2;
				index = 3;
				continue decoding;
			case 2:
				names[index] = decoded;
				encoded = "";
				state = 3;
				index = 4;
				continue decoding;
			case 3:
				names[index] = decoded;
				encoded = "";
				state = 4;
				index = 5;
				continue decoding;
			case 4:
				names[index] = decoded;
				encoded = "";
				state = 5;
				index = 6;
				continue decoding;
			case 5:
				names[index] = decoded;
				index = 7;
				encoded = "";
				state = 6;
				continue decoding;
			case 6:
				names[index] = decoded;
				break decoding;
			default:
				names[index] = decoded;
				encoded = "";
				state = 0;
				index = 1;
				continue decoding;
			}
		}
		elementNames = names;
		setKey(AttrCertKeys.KeyIdentifiers);
	}

	// Any non-zero value makes decoding and encoding fail
	public static int decodeFlag;

	/**
	 * Default constructor
	 */
	public IssuerSerial() {
		init();
	}

	/**
	 * Constructor
	 */
	public IssuerSerial(GeneralNames new_issuer, Asn1BigInteger new_serial) {
		// issuerUID stays null here, so encode omits it.
		issuer = new_issuer;
		serial = new_serial;
	}

	/**
	 * Constructor
	 */
	public IssuerSerial(GeneralNames new_issuer, Asn1BigInteger new_serial, Asn1BitString new_issuerUID) {
		issuer = new_issuer;
		serial = new_serial;
		issuerUID = new_issuerUID;

	}

	/**
	 * Required; both decode and encode throw when it is absent.
	 */
	public GeneralNames issuer;

	public Asn1BigInteger serial;

	/**
	 * Optional; when it is null, encode writes nothing for it.
	 */
	public Asn1BitString issuerUID;


	/**
	 * BER decoding function
	 */
	@Override
	public void decode(Asn1BerDecodeBuffer buffer, boolean explicitTagging, int implTaglen) throws Asn1Exception, IOException {

		int totalLen;
		// With explicit tagging the SEQUENCE tag is matched here. Otherwise implTaglen carries the
		// length of a tag the caller has already read.
		if (explicitTagging) {
			totalLen = matchTag(buffer, Asn1Tag.SEQUENCE);
		} else {
			totalLen = implTaglen;
		}
		// Clears all three members so a reused object keeps no earlier value.
		init();
		Asn1BerDecodeContext seqDecodeCtxt = new Asn1BerDecodeContext(buffer, totalLen);
		IntHolder taglen = new IntHolder();
		// Universal constructed SEQUENCE, tag 16. GeneralNames then decodes its own tag because
		// explicitTagging is true.
		if (seqDecodeCtxt.matchElemTag((short) 0, (short) 32, 16, taglen, false)

		) {
			issuer = new GeneralNames();
			issuer.decode(buffer, true, taglen.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, IssuerSerial.elementNames[0]);
		}
		if (decodeFlag != 0) {
			throw new Asn1MissingRequiredException(buffer, IssuerSerial.elementNames[0]);
		}

		// Universal primitive INTEGER, tag 2.
		if (seqDecodeCtxt.matchElemTag((short) 0, (short) 0, 2, taglen, false)

		) {
			serial = new Asn1BigInteger();
			serial.decode(buffer, true, taglen.value);
		} else {
			throw new Asn1MissingRequiredException(buffer, IssuerSerial.elementNames[1]);
		}
		if (decodeFlag != 0) {
			throw new Asn1MissingRequiredException(buffer, IssuerSerial.elementNames[1]);
		}
		// Universal primitive BIT STRING, tag 3. If it is absent, issuerUID stays null.
		if (seqDecodeCtxt.matchElemTag((short) 0, (short) 0, 3, taglen, false)

		)

		{
			issuerUID = new Asn1BitString();
			issuerUID.decode(buffer, true, taglen.value);
		}
		// Leftover bytes that start with any of the three member tags mean a member was repeated
		// or out of order. Any other tag is left unread.
		if (!seqDecodeCtxt.expired()) {
			Asn1Tag nextTag = buffer.peekTag();
			if (nextTag.equals((short) 0, (short) 32, 16) || nextTag.equals((short) 0, (short) 0, 2) || nextTag.equals((short) 0, (short) 0, 3)

			)
				throw new Asn1SeqOrderException();
		}
	}

	/**
	 * BER encoding function
	 */
	@Override
	public int encode(Asn1BerEncodeBuffer buffer, boolean explicitTagging) throws Asn1Exception {

		int _bytes_ = 0;
		int explicitLen;
		// Members are encoded in reverse order (issuerUID, serial, issuer), matching the pattern
		// of writing each header after its contents.
		if (issuerUID != null) {
			_bytes_ += issuerUID.encode(buffer, true);
		}
		if (serial != null) {
			_bytes_ += serial.encode(buffer, true);
		} else {
			throw new Asn1MissingRequiredException(IssuerSerial.elementNames[7]);
		}
		if (decodeFlag != 0) {
			throw new Asn1MissingRequiredException(IssuerSerial.elementNames[7]);
		}
		if (issuer != null) {
			_bytes_ += issuer.encode(buffer, true);
		} else {
			throw new Asn1MissingRequiredException(IssuerSerial.elementNames[6]);
		}
		if (decodeFlag != 0) {
			throw new Asn1MissingRequiredException(IssuerSerial.elementNames[6]);
		}
		explicitLen = _bytes_;
		if (!explicitTagging) {
			return explicitLen;
		} else {
			// For example, 40 content bytes get a 1-byte tag and a 1-byte length, so 42 is
			// returned.
			return explicitLen + buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, explicitLen);
		}
	}

	/**
	 * Initialize element
	 */
	public void init() {
		issuer = null;
		serial = null;
		issuerUID = null;
	}

	/**
	 * Print function
	 */
	@Override
	public void print(PrintStream out, String varName, int level) {

		indent(out, level);
		// Prints varName with a suffix, then each member that is present one level deeper, each
		// labelled from the name table.
		out.println(varName + elementNames[2]);
		if (issuer != null) {
			(issuer).print(out, elementNames[5], level + 1);
		}
		if (serial != null) {
			(serial).print(out, IssuerSerial.elementNames[4], level + 1);
		}
		if (issuerUID != null) {
			(issuerUID).print(out, IssuerSerial.elementNames[3], level + 1);
		}
		indent(out, level);
		out.println("");
	}



}
