package tr.gov.norverix.uekae.esya.asn.pkcs12;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.LinkedList;

import tr.gov.norverix.uekae.esya.asn.cms.ContentInfo;

public class AuthenticatedSafe extends Asn1Type {

	private static final long serialVersionUID = 55L;
	public ContentInfo[] elements;

	static {
		setKey(KeyConstants.KeyIdentifiers);
	}

	public AuthenticatedSafe() {
		this.elements = null;
	}

	/**
	 * Constructor which sets this primitive type with the specified vector
	 * size.
	 * 
	 * @param num
	 *            The number of elements this type should contain.
	 */
	public AuthenticatedSafe(int num) {
		this.elements = new ContentInfo[num];
	}

	public AuthenticatedSafe(ContentInfo[] v) {
		this.elements = v;
	}

	// ////////////////////////////////////////////
	// decode code
	// ////////////////////////////////////////////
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
		LinkedList v;

		if (explicit) {
			implicit = matchTag(buffer, Asn1Tag.SEQUENCE);
		}

		v = new LinkedList();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, implicit);
		while (!context.expired()) {
			ContentInfo element = new ContentInfo();
			element.decode(buffer, true, 0);
			v.add(element);
		}
		this.elements = new ContentInfo[v.size()];
		v.toArray(this.elements);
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
		int i, totalLen = 0;

		for (i = elements.length - 1; i >= 0; i--) {
			totalLen += elements[i].encode(buffer, true);
		}

		if (explicit) {
			totalLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, totalLen);
		}

		return totalLen;
	}

	/**
	 * Returns the number of elements in this type.
	 * 
	 * @return The number of elements in the type.
	 */
	public int getLength() {
		return elements.length;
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
		String nextName;

		if (elements != null) {
			printElements: {
				for (int i = 0;; ++i) {
					if (i >= elements.length) {
						break printElements;
					}
					nextName = varName + "[" + i + "]";
					this.elements[i].print(out, nextName, indent);
				}
			}
		}
	}
}
