/*
 * Holds an ASN.1 SET OF Certificate as an array and converts it to and from BER, with DER ordering
 * on output. Decoding reads certificates from the set's content into a linked list, then copies
 * them into the elements array. Encoding writes each element to a scratch DER buffer, sorts the
 * saved byte strings and copies them into the caller's buffer, adding the optional SET tag last.
 * The name table built in the static block supplies the labels passed to the buffer's event
 * dispatcher around each element.
 */
package tr.gov.norverix.uekae.esya.asn.passport;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import tr.gov.norverix.uekae.esya.asn.x509.Certificate;

@SuppressWarnings({"all","unchecked","unused"})
public class _SetOfCertificate extends Asn1Type {
	private static final long serialVersionUID = 55L;
	private static final String elementNames[];
	// This is null after the no-argument constructor, and encode reads elements.length and calls
	// encode on every entry, so the array and each slot must be filled before encoding.
	public Certificate[] elements;
	static {
		// Strings are stored XOR-masked with a five-character key.
		String[] co = { "", "", "", "" };
		for (int k = 0; k < co.length; k++) {
			char[] ch = co[k].toCharArray();
			int f = 0;
			do {
				int p = f % 5;
				ch[f] = (char) (ch[f] ^ (p == 0 ?  72 : p == 1 ?  29 : p == 2 ?  38 : p == 3 ?  30 :  32));
				f++;
			} while (f < ch.length);
			co[k] = new String(ch).intern();
		}

		elementNames = co;
		setKey(KeyConstants.KeyIdentifiers);
	}

	public _SetOfCertificate() {
		elements = null;
	}

	public _SetOfCertificate(int size) {
		elements = new Certificate[size];
	}

	public _SetOfCertificate(Certificate[] elements) {
		this.elements = elements;
	}

	@Override
	public void decode(Asn1BerDecodeBuffer __b, boolean __explicit, int __tlvLength) throws Asn1Exception, java.io.IOException {
		boolean __bt=PassportCVCertificateBody.stopAfterFirst;

		try {
			if (__explicit) {
				// matchTag checks for the universal SET tag and returns its content length, which
				// replaces the caller's length for the loop below.
				__tlvLength = matchTag(__b, Asn1Tag.SET);
			}

			java.util.LinkedList elems = new java.util.LinkedList();
			// The context marks where the set's content ends, so the loop stops once all of it has
			// been consumed.
			Asn1BerDecodeContext __lctx = new Asn1BerDecodeContext(__b, __tlvLength);
			int i = 0;

			while (!__lctx.expired()) {
				// The start event gets the index before it is incremented and the end event gets
				// it after, so the first element reports 0 and then 1.
				__b.getContext().eventDispatcher.startElement(elementNames[0], i++);
				Certificate property = new Certificate();
				// Each certificate carries its own tag and length, so it is decoded explicitly
				// with a length of 0.
				property.decode(__b, true, 0);
				__b.getContext().eventDispatcher.endElement(elementNames[1], i);
				elems.add(property);
				if (__bt) {
					break;
				}
			}

			// The array is presized so toArray fills it and returns an array typed as
			// Certificate[].
			elements = new Certificate[elems.size()];
			elements = (Certificate[]) elems.toArray(elements);
		}
		catch (Asn1Exception ex) {
			throw ex;
		}

		return ;
	}

	@Override
	public int encode(Asn1BerEncodeBuffer __b, boolean __explicit) throws Asn1Exception {
		boolean __bt=PassportCVCertificateBody.stopAfterFirst;
		int encodeLength = 0;
		Asn1BerEncodeBuffer __l = new Asn1DerEncodeBuffer();
		Asn1OctetString[] __sorted = new Asn1OctetString[elements.length];

		// Encode elements to temporary buffers, saving encodings for later.
		int cnt;
		for (cnt = elements.length - 1; cnt >= 0; cnt--) {
			__l.getContext().eventDispatcher.startElement(elementNames[2] + cnt + "", -1);
			// The sum of the element lengths equals the content length that the optional SET
			// header is wrapped around.
			encodeLength += elements[cnt].encode(__l, true);
			__l.getContext().eventDispatcher.endElement(elementNames[3] + cnt + "", -1);
			// The scratch buffer is copied and then reset so that the next element's encoding
			// starts empty.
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
			// The content is written before its tag and length, so the buffer fills from the back;
			// writing from the highest index down leaves the smallest encoding first.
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
		boolean __bt=PassportCVCertificateBody.stopAfterFirst;
		java.lang.String __element;

		if ((elements != null)) {
			for (int i=0 ; i<elements.length ; i++) {
				// The label is the tag followed by the index, so tag "c" and element 2 give "c2".
				__element = __tag + "" + i + "";
				elements[i].print(__s, __element, __level);
				if (__bt)
					break;
			}
		}
	}

}
