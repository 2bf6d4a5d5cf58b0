/*
 * Holds a PKCS #10 attribute set as an Attribute array and handles it as an ASN.1 SET OF. Decode
 * collects attributes until the SET content runs out. Encode DER-encodes each attribute
 * separately, sorts the encodings and writes them to the output buffer, adding the SET header when
 * asked.
 */
package tr.gov.norverix.uekae.esya.asn.pkcs10;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.asn.x509.Attribute;

@SuppressWarnings({"all","unchecked","unused"})
public class Attributes extends Asn1Type {
	private static final long serialVersionUID = 55L;
	// These are shared by every instance; stopAfterFirst is read at the start of decode, encode
	// and print here and in CertificationRequest.
	public static boolean stopAfterFirst, controlFlag;
	public Attribute[] elements;
	static {
		setKey(KeyConstants.KeyIdentifiers);
	}

	public Attributes() {
		elements = null;
	}

	public Attributes(int size) {
		elements = new Attribute[size];
	}

	public Attributes(Attribute[] elements) {
		this.elements = elements;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer __b, boolean __explicit, int __tlvLength) throws Asn1Exception, java.io.IOException {
		boolean __bt=stopAfterFirst;

		try {
			if (__explicit) {
				// The matched SET header gives the content length that bounds the element loop.
				__tlvLength = matchTag(__b, Asn1Tag.SET);
			}

			java.util.LinkedList elems = new java.util.LinkedList();
			Asn1BerDecodeContext __lctx = new Asn1BerDecodeContext(__b, __tlvLength);

			while (!__lctx.expired()) {
				Attribute property = new Attribute();
				// Each attribute is decoded with its own tag, and a length of 0 lets it read its
				// own length.
				property.decode(__b, true, 0);
				elems.add(property);
				if (__bt) {
					break;
				}
			}

			// The list is copied into an exactly sized array, so an empty SET yields a zero-length
			// array rather than null.
			elements = new Attribute[elems.size()];
			elements = (Attribute[]) elems.toArray(elements);
		}
		catch (Asn1Exception ex) {
			throw ex;
		}

		return ;
	}

	@Override
	public int encode(Asn1BerEncodeBuffer __b, boolean __explicit) throws Asn1Exception {
		boolean __bt=stopAfterFirst;
		int encodeLength = 0;
		Asn1BerEncodeBuffer __l = new Asn1DerEncodeBuffer();
		// Encode needs a non-null elements array whose entries are all set.
		Asn1OctetString[] __sorted = new Asn1OctetString[elements.length];

		// Encode elements to temporary buffers, saving encodings for later.
		int cnt;
		for (cnt = elements.length - 1; cnt >= 0; cnt--) {
			encodeLength += elements[cnt].encode(__l, true);
			// Each element's bytes are saved on their own, so they can be sorted as whole
			// encodings before any are written out.
			__sorted[cnt] = new Asn1OctetString(__l.getMsgCopy());
			__l.reset();
			if (__bt) {
				break;
			}
		}

		// Sort the element encodings.
		java.util.Arrays.sort(__sorted);

		// Copy sorted encodings to the true buffer.
		for (cnt = elements.length - 1; cnt >= 0; cnt--) {
			// Copying from the last sorted slot down into a buffer filled from the back leaves the
			// encodings in ascending order.
			__sorted[cnt].encode(__b, false);
			if (__bt)
				break;
		}

		if (__explicit)
			encodeLength += __b.encodeTagAndLength(Asn1Tag.SET, encodeLength);

		return encodeLength;
	}

	@Override
	public void print(java.io.PrintStream __s, java.lang.String __tag, int __level) {
		boolean __bt=stopAfterFirst;
		java.lang.String __element;

		if ((elements != null)) {
			for (int i=0 ; i<elements.length ; i++) {
				// Labels use brackets, so tag "attrs" and index 0 give "attrs[0]".
				__element = __tag + "[" + i + "]";
				elements[i].print(__s, __element, __level);
				if (__bt)
					break;
			}
		}
	}

}
