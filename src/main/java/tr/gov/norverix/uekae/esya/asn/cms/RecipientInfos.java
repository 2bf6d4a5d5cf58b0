/*
 * Holds a BER SET OF RecipientInfo as a plain array and converts it to and from BER. decode reads
 * RecipientInfo choices into a linked list until the enclosing content is used up, then copies
 * them into elements. encode writes them back from last to first and adds the SET header last, so
 * the buffer is filled from the back. Both directions reject an empty set.
 */
package tr.gov.norverix.uekae.esya.asn.cms;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

/**
 * <p/>
 * This class represents a field of type "SET OF RecipientInfo".
 */

public class RecipientInfos extends Asn1Type {
	private static final long serialVersionUID = 55L;

	private static final String[] string_table;

	/**
	 * Must be non-null before encode; the no-argument constructor leaves it null.
	 */
	public RecipientInfo[] elements;

	public RecipientInfos() {
		this.elements = null;
	}

	public RecipientInfos(RecipientInfo[] elements) {
		this.elements = elements;
	}

	/**
	 * Every slot starts null and must be filled before encode or print.
	 */
	public RecipientInfos(int elements) {
		this.elements = new RecipientInfo[elements];
	}

	public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit,
			int explicitLength) throws Asn1Exception, java.io.IOException {
		if (explicit) {
			// With explicit tagging the SET tag is read here, and its length replaces the one
			// passed in.
			explicitLength = matchTag(decodeBuffer, Asn1Tag.SET);
		}

		java.util.LinkedList elementsA = new java.util.LinkedList();

		// Tracks how much content remains, or waits for end-of-contents when the length is -9999.
		Asn1BerDecodeContext decodeContext = new Asn1BerDecodeContext(
				decodeBuffer, explicitLength);

		while (!decodeContext.expired()) {
			RecipientInfo each = new RecipientInfo();
			// Each RecipientInfo reads its own tag, because the tag selects the CHOICE
			// alternative.
			each.decode(decodeBuffer, true, 0);
			elementsA.add(each);
			if (CMSVersion.flag != 0)
				break;
		}
		int length = elementsA.size();
		elements = new RecipientInfo[length];
		elementsA.toArray(elements);

		length = elements.length;

		// A SET with zero elements fails here.
		if (length < 1) {
			throw new Asn1ConsVioException(string_table[0], elements.length);
		}

		/* -9999 marks an indefinite length */
		if (explicit && explicitLength == -9999) {
			// Indefinite-length form needs its trailing end-of-contents octets consumed after the
			// last element.
			matchTag(decodeBuffer, Asn1Tag.EOC);
		}

	}

	public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
			throws Asn1Exception {
		int bytesEncoded = 0;
		int length = elements.length;

		if (length < 1) {
			throw new Asn1ConsVioException(string_table[1], elements.length);
		}

		// Reverse order keeps the elements in their original order once the buffer is read front
		// to back.
		for (int i = length - 1; i >= 0; i--) {
			bytesEncoded += elements[i].encode(encodeBuffer, true);
			if (CMSVersion.flag != 0)
				break;
		}
		if (explicit)
			bytesEncoded += encodeBuffer.encodeTagAndLength(Asn1Tag.SET,
					bytesEncoded);

		return bytesEncoded;
	}

	public void print(java.io.PrintStream out, java.lang.String name, int level) {
		if (elements != null) {
			for (int i = 0;; i++) {
				if (i >= elements.length)
					break;
				// For a name "r", the elements print as "r[0]", "r[1]" and so on, all at the same
				// level.
				java.lang.String name2 = name + "[" + i + "]";
				elements[i].print(out, name2, level);
				if (CMSVersion.flag != 0)
					break;
			}
		}
	}

	static {
		String as[];
		as = new String[2];
		as[0] = "u-d\u007fX~5r<Qu/ffU";
		as[1] = "u-d\u007fX~5r<Qu/ffU";
		// Each entry is XOR-masked with a key repeating every five characters
		for (int i = 0; i < as.length; i++) {
			char ac[] = as[i].toCharArray();
			for (int j = 0; j < ac.length; j++) {
				int k = j % 5;
				ac[j] ^= (k == 0 ? 16 : k == 1 ? 65 : k == 2 ? 1 : k == 3 ? 18 : 61);
			}

			as[i] = new String(ac).intern();
		}
		string_table = as;
		setKey(RuntimeKey.KEY);
	}

}
