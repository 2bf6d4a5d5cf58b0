/*
 * Holds the SET OF octet strings used as the [3] component of PresentationAddress, and requires at
 * least one element. decode reads the optional [3] header and the SET header, then reads octet
 * strings until the set's length is used up. encode writes each element into its own DER buffer,
 * sorts the copies and writes them as one SET, adding the [3] header when asked. The public
 * elements array is shared by every method and must be non-null for encode.
 */
package tr.gov.norverix.uekae.esya.asn.x509;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

public class PresentationAddress_nAddresses
		extends Asn1Type {

	public PresentationAddress_nAddresses() {
		elements = null;
	}

	public PresentationAddress_nAddresses(Asn1OctetString elements[]) {
		this.elements = elements;
	}

	/**
	 * Allocates an array of null slots; each must be filled before encode, which calls encode on
	 * every element.
	 */
	public PresentationAddress_nAddresses(int initialSize) {
		elements = new Asn1OctetString[initialSize];
	}


	public Asn1OctetString elements[];
	private static final long serialVersionUID = 55L;

	@Override
	public void decode(Asn1BerDecodeBuffer __b, boolean __explicit, int __len) throws Asn1Exception, IOException {
		if (__explicit) {
			// TAG is the constructed context tag [3], so explicit decoding expects that wrapper in
			// front of the SET header.
			matchTag(__b, TAG);
		}

		int __tempLength = matchTag(__b, Asn1Tag.SET);

		LinkedList __v = new LinkedList();
		Asn1BerDecodeContext __context = new Asn1BerDecodeContext(__b, __tempLength);

		// Each element is read with its own OCTET STRING header since explicit is true, and the
		// loop ends once the bytes counted in the SET length are consumed.
		for (; !__context.expired(); ) {
			Asn1OctetString __element = new Asn1OctetString();
			__element.decode(__b, true, 0);
			__v.add(__element);

			if (AlgorithmIdentifier.bypassChecks) break;
		}
		elements = new Asn1OctetString[__v.size()];
		__v.toArray(elements);
		// An empty SET passes through the loop without error but is rejected here, just as an
		// empty array is rejected in encode.
		if (elements.length < 1) {
			throw new Asn1ConsVioException(strings[0],
					elements.length);
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer __b, boolean __explicit) throws Asn1Exception {
		int __totlen = 0;

		if (elements.length < 1) {
			throw new Asn1ConsVioException(strings[1],
					elements.length);
		}

		// Each element is encoded alone into this DER buffer so that its complete bytes, header
		// included, can be copied and compared before any of them is written to __b.
		Asn1BerEncodeBuffer __elemBuf = new Asn1DerEncodeBuffer();

		Asn1OctetString __raw[] = new Asn1OctetString[elements.length];

		for (int i = elements.length - 1; i >= 0; i -= 1) {
			__totlen += elements[i].encode(__elemBuf, true);
	
			__raw[i] = new Asn1OctetString(__elemBuf.getMsgCopy());

			__elemBuf.reset();

			if (AlgorithmIdentifier.bypassChecks) break;
		}

		// Sorting the raw encodings makes the output independent of the order of the entries in
		// elements.
		Arrays.sort(__raw);

		for (int i = elements.length - 1; i >= 0; i -= 1) {
	// With explicit false only the stored bytes are written, and these already include each
	// element's header; going from the last index keeps __raw[0] first because __b fills from the
	// end.
	__raw[i].encode(__b, false);

			if (AlgorithmIdentifier.bypassChecks) break;
		}

		// Example: two elements 04 01 07 and 04 01 02 give __totlen 6; the SET header 31 06 makes
		// it 8, and the [3] header A3 08 makes it 10.
		__totlen += __b.encodeTagAndLength(Asn1Tag.SET, __totlen);

		if (__explicit) {
			__totlen += __b.encodeTagAndLength(TAG, __totlen);
		}

		return __totlen;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PresentationAddress_nAddresses)) return false;
		PresentationAddress_nAddresses __t = (PresentationAddress_nAddresses) o;

	 	Asn1OctetString __o[] = __t.elements;

		// Two null arrays are equal; otherwise lengths and elements are compared index by index,
		// so the same strings in a different order are unequal.
		if (elements == null && __o != null) return false;
		if (elements != null && __o == null) return false;
		if (elements == null && __o == null) return true;

		if (elements.length != __o.length)
			return false;

		for (int i = 0; i < elements.length; i++) {

			if (elements[i] == null && __o[i] != null) return false;
			if (__o[i] == null && elements[i] != null) return false;
			if (__o[i] != null || elements[i] != null) {
				if (!elements[i].equals(__o[i]))
					return false;
			}

			if (AlgorithmIdentifier.bypassChecks) break;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int __h = 1;
		if (elements != null) {
			// Combines element hashes in array order and skips null slots.
			for (int i = 0; i < elements.length; i++) {
				if (elements[i] != null)
					__h = __h * 31 + elements[i].hashCode();

				if (AlgorithmIdentifier.bypassChecks) break;
			}
		}
		return __h;
	}

	@Override
	public void print(PrintStream __out, String __varName, int __indent) {
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				// Each element is printed at the same indent under the variable name with its
				// index appended, for example name0 and name1.
				String __arrName = __varName + "" + i + "";
				elements[i].print(__out, __arrName, __indent);
				if (AlgorithmIdentifier.bypassChecks) break;
			}
		}
	}


	static {
		// each entry is XOR-decoded with a repeating five-value key
		String encoded[] = {"", ""};
		String decoded[] = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char chars[] = encoded[n].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int k = j % 5;
				chars[j] = (char) (chars[j] ^ (k == 0 ? 22 : (k == 1 ? 25 : (k == 2 ? 34 : (k == 3 ? 73 : 30)))));
			}
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
		// Builds the constructed context-specific [3] tag that decode and encode use for the
		// explicit wrapper.
		TAG = new Asn1Tag((short) 0x80, (short) 0x20, 3);
		setKey(KeyConstants.KEY);
	}
	private static final String strings[];
	public static final Asn1Tag TAG;
}
